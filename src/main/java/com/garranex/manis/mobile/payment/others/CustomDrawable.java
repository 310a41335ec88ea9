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
        return frame(colour, 2, 8);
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
        drawable.addState(new int[]{android.R.attr.state_focused}, frame(Color.parseColor(focused), 2, 4));
        drawable.addState(new int[]{}, frame(Color.parseColor(normal), 1, 4));
        return drawable;
    }

    /**
     * White, outlined in the colour; width and radius in dp.
     */
    private Drawable frame(int colour, int width, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(Math.round(width * density), colour);
        drawable.setCornerRadius(radius * density);
        return drawable;
    }
}
