/*
 * Lists AssetHistoryItem entries in row_info rows. The title names the asset by finding its id
 * among the asset types read from RealmHelper when the adapter is built. The detail joins the
 * item's serial numbers, and the value shows the quantity. Types stored after construction are not
 * seen, so their items show "#id".
 */
package com.bellevan.app.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.models.AssetsBarCode;
import com.bellevan.app.models.AssetsSerialNo;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.dto.AssetHistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The assets a customer holds: the asset type (named from the stored asset types, else "#id"),
 * its serial numbers and the quantity.
 */
public class AssetHistoryAdapter extends RecyclerView.Adapter<AssetHistoryAdapter.HistoryHolder> {
    private final Company company;
    private final List<AssetHistoryItem> items;
    private final List<AssetsBarCode> assetTypes;

    public AssetHistoryAdapter(Company company, List<AssetHistoryItem> items) {
        this.company = company;
        this.items = items;
        // Read once at construction; each bind scans this list instead of querying again.
        assetTypes = new RealmHelper().getAssetBarCodes();
    }

    /**
     * Linear scan where the first matching id wins. With no match, an id of 17 reads "#17".
     */
    private String assetName(long assetId) {
        for (AssetsBarCode type : assetTypes) {
            if (type.getId() == assetId) {
                return type.getName();
            }
        }
        return "#" + assetId;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        AssetHistoryItem item = items.get(position);
        List<String> serials = new ArrayList<>();
        // A null serial list leaves the detail empty, the same as an empty list, since joining
        // nothing gives "".
        if (item.getAssetsSerialNos() != null) {
            for (AssetsSerialNo serial : item.getAssetsSerialNos()) {
                serials.add(serial.getSerialNo());
            }
        }
        holder.titleText.setText(assetName(item.getAssetId()));
        // Serials "A1" and "B2" show as "A1, B2".
        holder.detailText.setText(TextUtils.join(", ", serials));
        holder.valueText.setText(String.valueOf(item.getQuantity()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;

        HistoryHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            // Coloured once per holder; without a company or primary colour the title keeps the
            // layout's colour.
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
