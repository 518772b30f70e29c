/*
 * Shows each AssetsBarCode in a row_info card and tracks one selection by position. Each bind asks
 * the database for the available count of that type's name, so the stock shown is re-read on every
 * redraw. A tap stores the position and redraws the whole list so the previous card loses its
 * highlight. It then reports the position to the listener.
 */
package com.bellevan.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.listeners.AssetTypeSelectListener;
import com.bellevan.app.models.AssetsBarCode;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.ViewStyler;

import java.util.List;

/**
 * The asset types: name, unit price and the stock of that type in the accepted load-out. A tap
 * chooses the type, whose card then takes the primary colour.
 */
public class AssetTypeAdapter extends RecyclerView.Adapter<AssetTypeAdapter.TypeHolder> {
    private final List<AssetsBarCode> assetTypes;
    private final AssetTypeSelectListener listener;
    private final RealmHelper database;
    /**
     * -1 until the first tap, so no card is highlighted at first.
     */
    private int selectedPosition = -1;

    public AssetTypeAdapter(List<AssetsBarCode> assetTypes, AssetTypeSelectListener listener, RealmHelper database) {
        this.assetTypes = assetTypes;
        this.listener = listener;
        this.database = database;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, final int position) {
        AssetsBarCode type = assetTypes.get(position);
        holder.titleText.setText(type.getName());
        holder.detailText.setText(AppUtils.formatAmount(type.getUnitPrice()));
        // The stock count is looked up by the type's name, not its id.
        holder.valueText.setText(holder.itemView.getContext().getString(R.string.adp_stock) + " "
                + database.getAvailableAssetCount(type.getName()));
        ((CardView) holder.itemView).setCardBackgroundColor(position == selectedPosition ? ViewStyler.getPrimaryColor()
                : holder.itemView.getContext().getColor(R.color.adp_unselected));
        holder.itemView.setOnClickListener(v -> {
            // The position is captured at bind time. The listener gets only this index, and the
            // caller resolves it against its own list.
            selectedPosition = position;
            // The whole list is redrawn because the previously chosen position is not kept apart
            // to refresh just that row.
            notifyDataSetChanged();
            listener.onAssetTypeSelected(position);
        });
    }

    @Override
    public int getItemCount() {
        return assetTypes.size();
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;

        TypeHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
        }
    }
}
