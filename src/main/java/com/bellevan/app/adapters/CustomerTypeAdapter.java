/*
 * Spinner adapter for CustomerType values. ArrayAdapter provides R.layout.row_spinner rows, bind
 * relabels them with getName() for both the closed view and the drop-down, and getItemId swaps the
 * default index for the type's id.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.milenow.app.R;
import com.bellevan.app.models.CustomerType;

import java.util.List;

/**
 * Spinner of customer types by name. The item id is the type's id, which the register screen
 * stores and matches on.
 */
public class CustomerTypeAdapter extends ArrayAdapter<CustomerType> {

    public CustomerTypeAdapter(Context context, List<CustomerType> types) {
        super(context, R.layout.row_spinner, R.id.row_spinner_text, types);
    }

    /**
     * Replaces ArrayAdapter's position-based id, so the spinner's selected item id is the type id;
     * the item at position must not be null.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Casts the row itself to TextView, so the row layout's root must be the text view.
     */
    private View bind(View view, int position) {
        ((TextView) view).setText(getItem(position).getName());
        return view;
    }
}
