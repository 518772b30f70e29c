/*
 * Binds Discount objects into R.layout.row_info rows and reports a tapped discount to the
 * DiscountListener. The detail line comes from the adp_quantity_range string resource, with the
 * minimum and maximum quantity as its format arguments. The value line is the amount passed
 * through AppUtils.formatAmount. No company colour is applied, so the holder needs nothing from
 * the adapter and is a static nested class.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.listeners.DiscountListener;
import com.bellevan.app.models.Discount;
import com.bellevan.app.utils.AppUtils;

import java.util.List;

/**
 * The discounts of a product: name, the quantities it applies to and its amount. A tap chooses the
 * discount. The list is kept by reference; the screen refills it and notifies.
 */
public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.DiscountHolder> {
    private final Context context;
    private final List<Discount> discounts;
    private final DiscountListener listener;

    public DiscountAdapter(Context context, List<Discount> discounts, DiscountListener listener) {
        this.context = context;
        this.discounts = discounts;
        this.listener = listener;
    }

    @Override
    public DiscountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiscountHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
    }

    @Override
    public void onBindViewHolder(DiscountHolder holder, int position) {
        final Discount discount = discounts.get(position);
        holder.titleText.setText(discount.getName());
        // The minimum goes in as the first format argument and the maximum as the second, so the
        // resource's placeholders must take them in that order and with fitting types, or the
        // formatter throws.
        holder.detailText.setText(context.getString(R.string.adp_quantity_range, discount.getMinQuantity(), discount.getMaxQuantity()));
        holder.valueText.setText(AppUtils.formatAmount(discount.getAmount()));
        // discount is final so the lambda captures this row's item; the listener is replaced on
        // every bind because holders are recycled.
        holder.itemView.setOnClickListener(v -> listener.onDiscountSelected(discount));
    }

    @Override
    public int getItemCount() {
        return discounts.size();
    }

    /**
     * Static because it uses nothing from the enclosing adapter.
     */
    static class DiscountHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;

        DiscountHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
        }
    }
}
