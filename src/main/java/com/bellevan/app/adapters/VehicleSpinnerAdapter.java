/*
 * ArrayAdapter builds both the closed spinner and the drop-down rows from row_spinner, and bind
 * then replaces each row's text with the vehicle's name and plate number joined by one space.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.milenow.app.R;
import com.bellevan.app.models.Vehicle;

import java.util.List;

/**
 * Spinner of the company's vehicles, each shown as its name and plate number.
 */
public class VehicleSpinnerAdapter extends ArrayAdapter<Vehicle> {

    public VehicleSpinnerAdapter(Context context, List<Vehicle> vehicles) {
        super(context, R.layout.row_spinner, R.id.row_spinner_text, vehicles);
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
     * Casts the row root to TextView, so row_spinner's root must be the text view. String joining
     * prints a null name or number as the word null.
     */
    private View bind(View view, int position) {
        ((TextView) view).setText(getItem(position).getName() + " " + getItem(position).getNumber());
        return view;
    }
}
