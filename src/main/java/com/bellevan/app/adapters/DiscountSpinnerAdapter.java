/*
 * Supplies a list of discounts to a Spinner and shows each discount's name. The closed spinner
 * uses spinner_item and the open list uses spinner_dropdown_item. Both reuse a recycled row
 * through a SpinnerHolder stored in that row's tag.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milenow.app.R;
import com.bellevan.app.models.Discount;

import java.util.ArrayList;
import java.util.List;

public class DiscountSpinnerAdapter extends BaseAdapter {


    /**
     * The empty default is replaced by the constructor's list, which is kept by reference.
     */
    private List<Discount> discounts = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public DiscountSpinnerAdapter(Context context, List<Discount> list) {
        this.discounts = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public Discount getItem(int position) {
        return discounts.get(position);
    }

    @Override
    public int getCount() {
        return discounts.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the discount's own id as the row id, so the spinner's selected item id is a
        // discount id.
        return discounts.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View retval;
        SpinnerHolder holder;
        // Inflates only when there is no recycled row; the holder kept in the tag saves looking up
        // the text view again.
        if (convertView == null) {
            holder = new SpinnerHolder();

            // With a null parent, layout params declared on the root of spinner_item are not
            // applied.
            retval = inflater.inflate(R.layout.spinner_item, null);
            holder.nameView = (TextView) retval.findViewById(R.id.spinner_name);

            retval.setTag(holder);
        } else {
            retval = convertView;
            holder = (SpinnerHolder) retval.getTag();
        }


        holder.nameView.setText(getItem(position).getName());
        return retval;

    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        View retval;
        SpinnerHolder holder;
        if (convertView == null) {
            holder = new SpinnerHolder();

            // Same reuse pattern as getView, but with the dropdown row layout.
            retval = inflater.inflate(R.layout.spinner_dropdown_item, null);
            holder.nameView = (TextView) retval.findViewById(R.id.spinner_name);

            retval.setTag(holder);
        } else {
            retval = convertView;
            holder = (SpinnerHolder) retval.getTag();
        }


        holder.nameView.setText(getItem(position).getName());
        return retval;
    }

    private static class SpinnerHolder {
        TextView nameView;
    }
}
