/*
 * Feeds a spinner with EmiratesStatesProvinces entries, showing each entry's name. The closed
 * spinner and the drop-down list inflate different layouts and reuse views through a holder kept
 * in the view tag. Only drop-down rows get ViewStyler colours. Lookups by position return null or
 * 0 instead of throwing when the index is out of range.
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
import com.bellevan.app.models.EmiratesStatesProvinces;

import java.util.ArrayList;
import java.util.List;

public class StateSpinnerAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Replaced by the constructor's list, held by reference; getCount has no null check, so that
     * list must not be null.
     */
    private List<EmiratesStatesProvinces> items = new ArrayList<EmiratesStatesProvinces>();

    public StateSpinnerAdapter(Context context, List<EmiratesStatesProvinces> items) {

        this.items = items;

        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public EmiratesStatesProvinces getItem(int position) {

        // Any exception, such as an index out of range, yields null, which both view methods turn
        // into an empty name.
        try {

            return items.get(position);
        } catch (Exception e) {

            return null;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {

        // Returns 0 for an out-of-range position, a null entry or any exception from getId.
        long id = 0;
        try {
            if (position < items.size() && items.get(position) != null) {

                id = items.get(position).getId();

            }
        } catch (Exception e) {

        }

        return id;


    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {

        SpinnerViewHolder holder;

        if (view == null) {

            holder = new SpinnerViewHolder();

            // Inflated with no parent, so layout parameters on the layout's root are not applied.
            view = inflater.inflate(R.layout.spinner_dropdown_item, null);

            holder.container = (LinearLayout) view.findViewById(R.id.ll_spinner);
            holder.nameView   = (TextView) view.findViewById(R.id.spinner_name);

            ViewStyler.applyBackgroundColour(holder.container);
            ViewStyler.styleText(holder.nameView);

            view.setTag(holder);

        } else {

            holder = (SpinnerViewHolder) view.getTag();
        }

        // getItem is called twice; a null entry shows an empty name.
        holder.nameView
                .setText(getItem(position) != null
                        ? getItem(position).getName()
                        : "");
        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        SpinnerViewHolder holder;

        if (view == null) {

            holder = new SpinnerViewHolder();

            view = inflater.inflate(R.layout.spinner_item, null);

            holder.nameView = (TextView) view.findViewById(R.id.spinner_name);

            view.setTag(holder);

        } else {

            holder = (SpinnerViewHolder) view.getTag();
        }

        holder.nameView.setText(getItem(position) != null
                ? getItem(position).getName()
                : "");
        return view;
    }

    /**
     * Caches the views found in a row; container is filled only for drop-down rows.
     */
    private static class SpinnerViewHolder {

        LinearLayout container;
        TextView nameView;
    }
}
