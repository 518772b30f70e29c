/*
 * Binds each AssetsIssuedTocustomers entry to a row_info row: the customer name as title, the
 * asset name as detail and the deposit formatted by AppUtils.formatAmount. Only the title is
 * restyled, taking the company's primary colour when one is set.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.dto.dayend.AssetsIssuedTocustomers;
import com.bellevan.app.utils.AppUtils;

import java.util.List;

/**
 * Day end: the assets issued to customers, with the deposit taken for each. The list is kept by
 * reference; the screen refills it and notifies.
 */
public class AssetsAdapter extends RecyclerView.Adapter<AssetsAdapter.AssetHolder> {
    private final List<AssetsIssuedTocustomers> assets;
    private final Company company;

    public AssetsAdapter(Context context, List<AssetsIssuedTocustomers> assets, Company company) {
        this.assets = assets;
        this.company = company;
    }

    @Override
    public AssetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssetHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
    }

    @Override
    public void onBindViewHolder(AssetHolder holder, int position) {
        // The position indexes straight into the shared list, so the screen must notify after
        // changing it; otherwise a position can point past the end.
        AssetsIssuedTocustomers asset = assets.get(position);
        holder.titleText.setText(asset.getCustomerName());
        holder.detailText.setText(asset.getAssetName());
        // The deposit goes through AppUtils.formatAmount, the same formatting the asset-type
        // prices use.
        holder.valueText.setText(AppUtils.formatAmount(asset.getDepositAmount()));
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
            // Set once per holder; without a company or primary colour the title keeps the
            // layout's colour.
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
