package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.milenow.app.R;
import com.bellevan.app.models.Company;

import java.util.List;

/**
 * Spinner over a list of texts, kept by reference so a caller may change an entry and notify. The
 * item id is the position; drop-down rows take the company's primary colour.
 */
public class AddressTypeAdapter extends ArrayAdapter<String> {
    private final Company company;

    public AddressTypeAdapter(Context context, Company company, List<String> items) {
        super(context, R.layout.row_spinner, R.id.row_spinner_text, items);
        this.company = company;
    }

    /** The chosen text, white on a spinner that a caller painted dark (the customers' payment type). */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        if (parent.getBackground() instanceof ColorDrawable
                && ColorUtils.calculateLuminance(((ColorDrawable) parent.getBackground()).getColor()) < 0.3) {
            view.setTextColor(Color.WHITE);
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
            view.setTextColor(Color.parseColor(company.getColorPrimary()));
        }
        return view;
    }
}
