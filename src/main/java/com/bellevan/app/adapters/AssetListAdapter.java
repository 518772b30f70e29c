/*
 * Binds each CustomerAsset to a row_info row showing the asset name, the delivery date and the
 * quantity. The title colour comes from the company's primary colour, set once per row view when
 * the holder is built, so rebinding does not change it.
 */
package com.bellevan.app.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.local.CustomerAsset;

import java.util.List;

/**
 * The assets delivered to a customer: asset, delivery date and quantity. The list is kept by
 * reference; the screen refills it and notifies.
 */
public class AssetListAdapter extends RecyclerView.Adapter<AssetListAdapter.AssetHolder> {
    private final List<CustomerAsset> assets;
    private final Company company;

    public AssetListAdapter(List<CustomerAsset> assets, Company company) {
        this.assets = assets;
        this.company = company;
    }

    @Override
    public AssetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssetHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
    }

    @Override
    public void onBindViewHolder(AssetHolder holder, int position) {
        CustomerAsset asset = assets.get(position);
        holder.titleText.setText(asset.getAssetName());
        // The date comes from the asset's Calendar and is shown with two-digit day and month and a
        // four-digit year.
        holder.detailText.setText(DateFormat.format("dd-MM-yyyy", asset.getDeliverOnCalenderInstance()));
        // String.valueOf turns the number into text; passing an int to setText would be read as a
        // string resource id.
        holder.valueText.setText(String.valueOf(asset.getQuantity()));
    }

    @Override
    public int getItemCount() {
        return assets.size();
    }

    class AssetHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;

        AssetHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            // Without a company or primary colour the title keeps the layout's colour; a string
            // Color.parseColor cannot read throws IllegalArgumentException.
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
