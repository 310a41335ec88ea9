/*
 * Shows two parallel arrays, titles and values, as list rows, where a "divider" title yields a 1
 * dp line in ColorDefault instead of a row. It uses dpToPixel and ColorDefault from
 * activities_home, so that screen's onCreate must have run first.
 */
package com.garranex.manis.mobile.payment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garranex.manis.mobile.payment.R;

import static com.garranex.manis.mobile.payment.activities.activities_home.ColorDefault;
import static com.garranex.manis.mobile.payment.activities.activities_home.dpToPixel;

/**
 * One row a title and its value. A row whose title is "divider" draws as a plain line. The rows
 * can be tapped only when clickable is true.
 */
public class adapter_helpers_mlm_list extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Read by the same index, so values must be at least as long as titles; getCount goes by
     * titles alone.
     */
    private String[] titles, values;
    private boolean clickable;

    public adapter_helpers_mlm_list(Context context, String[] titles, String[] values, boolean clickable) {
        layoutInflater = LayoutInflater.from(context);
        this.titles = titles;
        this.values = values;
        this.clickable = clickable;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * False makes the list ask isEnabled for each row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // With clickable false no row is enabled; a divider row never is.
        return clickable && !titles[position].equals("divider");
    }

    @Override
    public View getView(int position, View o_view, ViewGroup parent) {
        // Each call builds a new view, and o_view is not reused.
        if (titles[position].equals("divider")) {
            View divider = new View(parent.getContext());
            // AbsListView.LayoutParams because the row sits in a list; 1 dp is, for example, 2 px
            // at density 2.
            divider.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPixel(1)));
            divider.setBackgroundColor(Color.parseColor(ColorDefault));
            return divider;
        }
        View v = layoutInflater.inflate(R.layout.helpers_mlm_list_item, parent, false);
        ((TextView) v.findViewById(R.id.tvTitle)).setText(titles[position]);
        ((TextView) v.findViewById(R.id.tvValue)).setText(values[position]);
        return v;
    }
}
