/*
 * Binds OrderItems into row_quantity rows with prices always shown; the value is prefixed by a
 * translated Collect or Deliver word chosen from isPickup. editMode is a mutable flag read only at
 * bind time. setEditMode just stores it, so the caller must notify the adapter before bound rows
 * show or hide their quantity field. A quantity change updates the OrderItem in place, flags it
 * with setEdit(true), redraws the amounts through bindAmounts and then tells the callback.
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
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.models.Product;
import com.bellevan.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of an order to deliver or collect: product, quantity at unit price, and final price
 * marked "Collect" for a pickup order, else "Deliver". In edit mode (a return) each row has a
 * quantity field: a change sets the item's quantity, marks it edited and is told to the callback,
 * if there is one. The display mode and the product list are not used by the rows.
 */
public class OrderItemAdapter2 extends RecyclerView.Adapter<OrderItemAdapter2.ItemHolder> {
    private final Context context;
    private final List<OrderItem> items;
    private final ItemCallback quantityCallback;
    private final boolean isPickup;
    private final Company company;
    private final ArrayList<LanguageLabels> labels;
    /**
     * Not final, and false until setEditMode is called, so rows start without the quantity field.
     */
    private boolean editMode;

    public OrderItemAdapter2(Context context, List<OrderItem> items, ItemCallback quantityCallback, boolean isPickup,
                             Company company, int mode, List<Product> products, ArrayList<LanguageLabels> labels) {
        this.context = context;
        this.items = items;
        this.quantityCallback = quantityCallback;
        this.isPickup = isPickup;
        this.company = company;
        this.labels = labels;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * The detail is quantity, " x " and unit price. The value is the translated Collect word for a
     * pickup order (else Deliver), a space, and the item's own final price. For example, a pickup
     * item with final price 10 reads the Collect label, a space and formatAmount(10).
     */
    private void bindAmounts(ItemHolder holder, OrderItem item) {
        holder.detailText.setText(item.getQuantity() + " x " + AppUtils.formatAmount(item.getUnitPrice()));
        holder.valueText.setText(AppUtils.translate(context.getString(isPickup ? R.string.adp_collect : R.string.adp_deliver),
                labels) + " " + AppUtils.formatAmount(item.getFinalPrice()));
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quantity, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final OrderItem item = items.get(position);
        // An empty title when the item has no product, so a reused row never keeps the last name.
        holder.titleText.setText(item.getProduct() == null ? "" : item.getProduct().getName());
        bindAmounts(holder, item);
        // Visibility is set again on every bind because holders are recycled between rows.
        holder.quantityView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.quantityView.setQuantity(item.getQuantity());
        // The quantity is cut to long for the item and to int for the callback (3.6 becomes 3).
        // The edited flag is set on every change whether or not there is a callback; only the
        // callback call is guarded against null.
        holder.quantityView.setOnChangeListener(quantity -> {
            item.setQuantity((long) quantity);
            item.setEdit(true);
            bindAmounts(holder, item);
            if (quantityCallback != null) {
                quantityCallback.onItemQuantityChanged(item, (int) quantity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner so it can read company. The title is tinted once when the holder is made, and
     * Color.parseColor throws on a colour string it cannot read.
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
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
