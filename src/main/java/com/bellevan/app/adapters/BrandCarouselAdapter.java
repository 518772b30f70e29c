/*
 * Adapts a brand list for a carousel. It inflates row_chip only when no view is handed back for
 * reuse, and it sets the chip text again on every call. Item ids are the brands' own ids, so they
 * follow the brands rather than their positions.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milenow.app.R;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Brand;

import java.util.List;

/**
 * Cards for the brand carousel, one per brand, each a CardView R.id.cvBorder that the screen
 * colours when a card is chosen.
 */
public class BrandCarouselAdapter extends BaseAdapter {
    private final List<Brand> brands;
    private final LayoutInflater inflater;

    public BrandCarouselAdapter(Context context, List<Brand> brands, Company company) {
        this.brands = brands;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Brand getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return brands.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view still shows its old brand's name until the text is set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_chip, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.row_chip_text)).setText(brands.get(position).getName());
        return convertView;
    }
}
