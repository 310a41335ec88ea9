package com.garranex.manis.mobile.payment.others;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Shape drawables built in code from the menu's colours.
 */
public class CustomDrawable {

    private float density;

    public CustomDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * A white rounded tile outlined in the given colour.
     */
    public Drawable menuDrawable(int colour) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(Math.round(2 * density), colour);
        drawable.setCornerRadius(8 * density);
        return drawable;
    }

    /**
     * A rounded band filled with the given colour, for text shown in white on it.
     */
    public Drawable menuTitleDrawable(String colour) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(colour));
        drawable.setCornerRadius(4 * density);
        return drawable;
    }

    /**
     * An input field's frame: outlined in the focused colour while it has focus, else in the
     * normal colour.
     */
    public Drawable EditTextDrawable(String focused, String normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, frame(focused, 2));
        drawable.addState(new int[]{}, frame(normal, 1));
        return drawable;
    }

    private Drawable frame(String colour, int width) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(Math.round(width * density), Color.parseColor(colour));
        drawable.setCornerRadius(4 * density);
        return drawable;
    }
}
