/*
 * Chosen quantities are kept per product id in the quantities map, not in the rows, so they
 * survive view recycling. selectedPosition is static, so every ProductAdapter shares it, and
 * setSelectedProduct on one moves the highlight for all. A quantity change first stores the value.
 * It then moves the selection to the changed row and recolours that row at once, asks the old row
 * to rebind so it loses its colour, and finally calls the listener.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.base.ui.views.QuantityView;
import com.bellevan.app.listeners.ProductSelectListener;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Product;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.ViewStyler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Products to order: name, price and stock, with a quantity field. Changing a quantity chooses the
 * product, kept in the shared selectedPosition (-1 for none) and shown in the primary colour, and
 * tells the listener the product, its position and the quantity.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
    /**
     * -1 means nothing is chosen. No bound position equals it, so every card binds in the
     * unselected colour.
     */
    public static int selectedPosition = -1;
    private final Context context;
    private final List<Product> products;
    private final Company company;
    private final ProductSelectListener listener;
    private final ArrayList<LanguageLabels> labels;
    /**
     * Keyed by product id, so two products with the same id share one quantity. A missing key
     * shows as 0.
     */
    private final Map<Long, Double> quantities = new HashMap<>();

    public ProductAdapter(Context context, List<Product> products, Company company, ProductSelectListener listener,
                          ArrayList<LanguageLabels> labels) {
        this.context = context;
        this.products = products;
        this.company = company;
        this.listener = listener;
        this.labels = labels;
    }

    /**
     * Only stores the index; the caller must notify the adapter for cards to recolour.
     */
    public void setSelectedProduct(int position) {
        selectedPosition = position;
    }

    /**
     * Unselected cards use the adp_unselected resource. A selected card uses the company's primary
     * colour when one is set, else ViewStyler's primary colour.
     */
    private int cardColor(boolean selected) {
        if (!selected) {
            return context.getColor(R.color.adp_unselected);
        }
        return company != null && !TextUtils.isEmpty(company.getColorPrimary())
                ? Color.parseColor(company.getColorPrimary()) : ViewStyler.getPrimaryColor();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quantity, parent, false));
    }

    @Override
    public void onBindViewHolder(final ProductHolder holder, final int position) {
        final Product product = products.get(position);
        holder.titleText.setText(product.getName());
        holder.detailText.setText(AppUtils.translate(context.getString(R.string.adp_price), labels) + " "
                + AppUtils.formatAmount(product.getPrice()));
        holder.valueText.setText(AppUtils.translate(context.getString(R.string.adp_stock), labels) + " " + product.getInStock());
        ((CardView) holder.itemView).setCardBackgroundColor(cardColor(position == selectedPosition));
        Double quantity = quantities.get(product.getId());
        // The conditional unboxes the Double, so an unset product shows 0.
        holder.quantityView.setQuantity(quantity == null ? 0 : quantity);
        holder.quantityView.setOnChangeListener(newQuantity -> {
            quantities.put(product.getId(), newQuantity);
            // With row 2 chosen, changing row 5 sets selectedPosition to 5, colours row 5 at once
            // and notifies row 2. Changing row 5 again notifies nothing.
            int previous = selectedPosition;
            selectedPosition = position;
            ((CardView) holder.itemView).setCardBackgroundColor(cardColor(true));
            // The bounds check skips -1 and any index past the end of a shorter list.
            if (previous != position && previous >= 0 && previous < products.size()) {
                notifyItemChanged(previous);
            }
            // The quantity is cast to int, cutting fractions toward zero (1.5 gives 1), while the
            // map keeps the full double.
            listener.onProductSelected(product, position, (int) newQuantity);
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;
        final QuantityView quantityView;

        ProductHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            quantityView = view.findViewById(R.id.row_quantity);
        }
    }
}
