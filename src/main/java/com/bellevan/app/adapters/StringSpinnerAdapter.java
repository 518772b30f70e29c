/*
 * Feeds a spinner from a fixed array of strings, either passed in or built from one value. Both
 * view methods keep a holder in the view's tag and look up the child views only when inflating.
 * Only drop-down rows are styled, through ViewStyler, and that styling is set once per inflated
 * view.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milenow.app.R;
import com.bellevan.app.utils.ViewStyler;

public class StringSpinnerAdapter extends BaseAdapter {
    /**
     * Either constructor replaces this three-slot array.
     */
    private String[] values = new String[3];
    private LayoutInflater layoutInflater;
    private Context context;

    public StringSpinnerAdapter(Context context,String[] values) {
        this.values = values;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Wraps the single value, so the spinner has exactly one entry.
     */
    public StringSpinnerAdapter(Context context,String value) {
        values = new String[]{value};
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public String getItem(int position) {
        // Reads the array directly, so a position outside it throws
        // ArrayIndexOutOfBoundsException.
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        StringViewHolder holder;
        if (convertView == null) {
            holder = new StringViewHolder();
            convertView = layoutInflater.inflate(R.layout.spinner_dropdown_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_spinner);
            holder.nameText = (TextView) convertView.findViewById(R.id.spinner_name);
            // Styling runs only for new views; reused views keep the styling from when they were
            // inflated.
            ViewStyler.applyBackgroundColour(holder.container);
            ViewStyler.styleText(holder.nameText);
            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }

        holder.nameText.setText(getItem(position));

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringViewHolder holder;
        if (convertView == null) {
            holder = new StringViewHolder();
            convertView = layoutInflater.inflate(R.layout.spinner_item, null);
            // The closed spinner view gets no ViewStyler styling and leaves the holder's container
            // unset.
            holder.nameText = (TextView) convertView.findViewById(R.id.spinner_name);
            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }

        holder.nameText.setText(getItem(position));

        return convertView;
    }

    /**
     * Caches the looked-up views; container is filled only for drop-down rows.
     */
    private static class StringViewHolder {
        TextView nameText;
        LinearLayout container;
    }
}
