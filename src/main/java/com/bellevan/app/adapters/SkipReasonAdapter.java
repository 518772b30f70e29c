/*
 * ArrayAdapter builds both the closed spinner and the drop-down rows from row_spinner, and each
 * row's text is replaced with the reason's description. Only drop-down rows are then recoloured,
 * so the closed spinner keeps the layout's text colour.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.milenow.app.R;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.SkipReason;

import java.util.List;

/**
 * Spinner of the reasons for skipping an order, in list order, each shown by its description.
 * Drop-down rows take the company's primary colour.
 */
public class SkipReasonAdapter extends ArrayAdapter<SkipReason> {
    private final Company company;

    public SkipReasonAdapter(Context context, List<SkipReason> reasons, Company company) {
        super(context, R.layout.row_spinner, R.id.row_spinner_text, reasons);
        this.company = company;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = bind(super.getDropDownView(position, convertView, parent), position);
        // Applied on every drop-down bind, because the base class may hand back a recycled row.
        if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
            view.setTextColor(Color.parseColor(company.getColorPrimary()));
        }
        return view;
    }

    /**
     * Casts the row root, so row_spinner's root must be the TextView. It is returned typed so that
     * the drop-down path can set its colour.
     */
    private TextView bind(View view, int position) {
        ((TextView) view).setText(getItem(position).getDescription());
        return (TextView) view;
    }
}
