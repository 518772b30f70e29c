/*
 * Each ProductDetail becomes a row_info row. Its two lower texts come from string resources with
 * two format arguments: a sold count turned into text and a formatted amount. ProductHolder finds
 * the views once and tints the title with the company colour if one is set.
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
import com.bellevan.app.models.dto.dayend.ProductDetail;
import com.bellevan.app.utils.AppUtils;

import java.util.List;

/**
 * Day end: each product with what was sold of its temporary and its extra stock, in quantity and
 * value. The list is kept by reference; the screen refills it and notifies.
 */
public class ProductAdapter2 extends RecyclerView.Adapter<ProductAdapter2.ProductHolder> {
    private final Context context;
    private final List<ProductDetail> products;
    private final Company company;

    public ProductAdapter2(Context context, List<ProductDetail> products, Company company) {
        this.context = context;
        this.products = products;
        this.company = company;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        ProductDetail product = products.get(position);
        holder.titleText.setText(product.getProductName());
        // The temporary-stock sold count is passed as a string and its value through formatAmount
        // to fill the adp_temp_sold pattern. For example, 4 sold worth 12 fills it with "4" and
        // formatAmount(12).
        holder.detailText.setText(context.getString(R.string.adp_temp_sold, String.valueOf(product.getTotalSoldTemp()),
                AppUtils.formatAmount(product.getTotalTempValue())));
        // Same shape for extra stock, filling adp_extra_sold with the extra sold count and value.
        holder.valueText.setText(context.getString(R.string.adp_extra_sold, String.valueOf(product.getTotalSoldExtra()),
                AppUtils.formatAmount(product.getTotalExtraValue())));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ProductHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;

        ProductHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            // Applied once per holder, since rows are reused. Color.parseColor throws on a string
            // it cannot parse.
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
