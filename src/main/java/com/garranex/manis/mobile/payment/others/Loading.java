package com.garranex.manis.mobile.payment.others;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal spinner shown while a request is on its way.
 */
public class Loading {

    private ProgressDialog progressDialog;

    public Loading(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    public void showLoading(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideLoading() {
        progressDialog.dismiss();
    }
}
