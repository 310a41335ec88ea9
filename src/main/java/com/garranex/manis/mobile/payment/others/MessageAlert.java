package com.garranex.manis.mobile.payment.others;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garranex.manis.mobile.payment.R;

/**
 * A message dialog built from a layout named at the call. The caller sets the buttons' click
 * listeners after showMessage and closes the dialog through alertDialog.
 */
public class MessageAlert {

    private Context context;
    public AlertDialog alertDialog;
    public Button positive, negative;

    public MessageAlert(Context context) {
        this.context = context;
    }

    /**
     * An empty negativeText hides that button. align is "center" or "left" for the message.
     */
    public void showMessage(String layoutName, String title, String message, String negativeText, String positiveText, String align, Drawable positiveBackground, Drawable negativeBackground) {
        View v = LayoutInflater.from(context).inflate(context.getResources().getIdentifier(layoutName, "layout", context.getPackageName()), null);
        ((TextView) v.findViewById(R.id.title)).setText(title);
        TextView tvMessage = (TextView) v.findViewById(R.id.message);
        tvMessage.setText(message);
        tvMessage.setGravity(align.equals("center") ? Gravity.CENTER_HORIZONTAL : Gravity.START);

        positive = (Button) v.findViewById(R.id.positive);
        positive.setText(positiveText);
        positive.setBackground(positiveBackground);
        negative = (Button) v.findViewById(R.id.negative);
        negative.setText(negativeText);
        negative.setBackground(negativeBackground);
        negative.setVisibility(negativeText.equals("") ? View.GONE : View.VISIBLE);

        alertDialog = new AlertDialog.Builder(context).setView(v).create();
        alertDialog.show();
    }
}
