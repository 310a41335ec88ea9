package com.garranex.manis.mobile.payment.adapter;

import android.content.Context;

/**
 * The downline count of each package: one row a package name and its count.
 */
public class adapter_mlm_cek_downline extends adapter_helpers_mlm_list {

    public adapter_mlm_cek_downline(Context context, String[] titles, String[] values) {
        super(context, titles, values, false);
    }
}
