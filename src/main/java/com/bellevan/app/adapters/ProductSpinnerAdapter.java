/*
 * ArrayAdapter builds both the closed spinner view and each drop-down row from row_spinner, and
 * bind then replaces the text the base class set with the product's name.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.milenow.app.R;
import com.bellevan.app.models.Product;

import java.util.List;

/**
 * Spinner of products by name.
 */
public class ProductSpinnerAdapter extends ArrayAdapter<Product> {

    public ProductSpinnerAdapter(Context context, List<Product> products) {
        super(context, R.layout.row_spinner, R.id.row_spinner_text, products);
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
     * Casts the whole row view, so row_spinner's root must be the TextView itself. The base class
     * has already set the item's toString() text there, and this replaces it.
     */
    private View bind(View view, int position) {
        ((TextView) view).setText(getItem(position).getName());
        return view;
    }
}
