/*
 * Binds each OrderItem into a row_quantity row through ItemHolder, which finds the views once and
 * tints the title. onBindViewHolder fills the title, hands the two amount texts to bindAmounts,
 * and wires the tap and the quantity field. bindAmounts runs again after every quantity change, so
 * the row shows the new numbers at once. The OrderItem objects in the given list are changed in
 * place, so the caller sees the new quantities.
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
import com.bellevan.app.base.ui.views.QuantityView;
import com.bellevan.app.listeners.ItemCallback;
import com.bellevan.app.listeners.OrderItemListener;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The items being ordered or requested: product, quantity (at unit price and with the final price
 * when prices are shown). A tap tells the item listener; with a quantity callback each row has a
 * quantity field whose changes set the item's quantity and are told to the callback.
 */
public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.ItemHolder> {
    private final Context context;
    private final List<OrderItem> items;
    private final OrderItemListener itemListener;
    private final ItemCallback quantityCallback;
    private final boolean showPrice;
    private final Company company;
    private final ArrayList<LanguageLabels> labels;

    public OrderItemAdapter(Context context, List<OrderItem> items, OrderItemListener itemListener,
                            ItemCallback quantityCallback, boolean showPrice, Company company,
                            ArrayList<LanguageLabels> labels) {
        this.context = context;
        this.items = items;
        this.itemListener = itemListener;
        this.quantityCallback = quantityCallback;
        this.showPrice = showPrice;
        this.company = company;
        this.labels = labels;
    }

    /**
     * With prices shown, the detail reads quantity, " x " and unit price; for example, 3 and 2.5
     * give "3 x " followed by formatAmount(2.5). The value is then the item's stored final price,
     * which is not recomputed here. Without prices, the detail is the translated quantity label
     * and the number, and the value is set to an empty string so a recycled row keeps no old
     * price.
     */
    private void bindAmounts(ItemHolder holder, OrderItem item) {
        holder.detailText.setText(showPrice ? item.getQuantity() + " x " + AppUtils.formatAmount(item.getUnitPrice())
                : AppUtils.translate(context.getString(R.string.adp_quantity), labels) + " " + item.getQuantity());
        holder.valueText.setText(showPrice ? AppUtils.formatAmount(item.getFinalPrice()) : "");
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quantity, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final OrderItem item = items.get(position);
        // A missing product gives an empty title rather than the previous row's name.
        holder.titleText.setText(item.getProduct() == null ? "" : item.getProduct().getName());
        bindAmounts(holder, item);
        // The handler is replaced on every bind, so it always refers to the item now shown. A null
        // listener makes taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onOrderItemClicked(item);
            }
        });
        // The field is shown only when a quantity callback was given. The change listener below is
        // attached either way.
        holder.quantityView.setVisibility(quantityCallback == null ? View.GONE : View.VISIBLE);
        // Seeds the field from the item's current quantity on each bind, since the holder may have
        // shown another item before.
        holder.quantityView.setQuantity(item.getQuantity());
        // The quantity is cast to long for the item and to int for the callback, so fractions are
        // cut toward zero (2.9 becomes 2). The item is updated and the row redrawn before the
        // callback hears of it.
        holder.quantityView.setOnChangeListener(quantity -> {
            item.setQuantity((long) quantity);
            bindAmounts(holder, item);
            quantityCallback.onItemQuantityChanged(item, (int) quantity);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner, not static, so it can read company. The title colour is set once per holder, not on
     * each bind.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;
        final QuantityView quantityView;

        ItemHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            quantityView = view.findViewById(R.id.row_quantity);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the primary colour must be in a form such as "#RRGGBB".
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
