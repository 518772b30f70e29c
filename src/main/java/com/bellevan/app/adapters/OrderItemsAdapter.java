/*
 * Read-only item list on row_info rows. onBindViewHolder writes three texts per item and sets a
 * tap handler, while the static ItemHolder only caches the three views. Nothing here changes the
 * items, and titles get no company tint.
 */
package com.bellevan.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.listeners.OrderItemListener;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.utils.AppUtils;

import java.util.List;

/**
 * The items of an order: product, quantity at unit price and final price. A tap tells the
 * listener, if there is one.
 */
public class OrderItemsAdapter extends RecyclerView.Adapter<OrderItemsAdapter.ItemHolder> {
    private final List<OrderItem> items;
    private final OrderItemListener listener;

    public OrderItemsAdapter(List<OrderItem> items, OrderItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final OrderItem item = items.get(position);
        // A product-less item gets an empty title, so a recycled row loses its old name.
        holder.titleText.setText(item.getProduct() == null ? "" : item.getProduct().getName());
        // Quantity, " x " and formatted unit price. The value below is the item's stored final
        // price, not recomputed from these two.
        holder.detailText.setText(item.getQuantity() + " x " + AppUtils.formatAmount(item.getUnitPrice()));
        holder.valueText.setText(AppUtils.formatAmount(item.getFinalPrice()));
        // Replaced on every bind, so a tap reports the item now shown. With a null listener, a tap
        // does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOrderItemClicked(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static because it needs no adapter state, unlike the holders that tint their titles.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;

        ItemHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
        }
    }
}
