/*
 * Lists downlines by passing the role "downline" to its parent, so each row reads id_downline -
 * nama_downline over hp_downline and cannot be tapped.
 */
package com.garranex.manis.mobile.payment.adapter;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;

/**
 * One row a downline, keyed id_downline, nama_downline, hp_downline.
 */
public class adapter_mlm_cek_downline_solusi212 extends adapter_mlm_member_sponsor {

    public adapter_mlm_cek_downline_solusi212(Context context, List<JSONObject> downlines) {
        super(context, downlines, "downline");
    }
}
