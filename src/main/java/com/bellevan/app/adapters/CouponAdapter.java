/*
 * Binds LoadOutCouponCodes entries into R.layout.row_info rows. The leaflet code goes in the
 * title, the book name in the detail and the leaf worth after tax, formatted by
 * AppUtils.formatAmount, in the value. The company's primary colour is applied to the title once,
 * when a holder is created. This works because the colour is the same for every row and survives
 * recycling.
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
import com.bellevan.app.models.dto.dayend.LoadOutCouponCodes;
import com.bellevan.app.utils.AppUtils;

import java.util.List;

/**
 * Day end: the load-out's redeemed coupon codes, with book and worth after tax. The list is kept
 * by reference; the screen refills it and notifies.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {
    /**
     * Read on every bind and count, so edits made by the owner show only after the owner notifies.
     */
    private final List<LoadOutCouponCodes> coupons;
    private final Company company;

    public CouponAdapter(Context context, List<LoadOutCouponCodes> coupons, Company company) {
        this.coupons = coupons;
        this.company = company;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        LoadOutCouponCodes coupon = coupons.get(position);
        holder.titleText.setText(coupon.getLeafletCode());
        holder.detailText.setText(coupon.getBookName());
        // The value shown is getLeafWorthOffAftertax, passed through the shared amount formatter.
        holder.valueText.setText(AppUtils.formatAmount(coupon.getLeafWorthOffAftertax()));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Non-static inner class so its constructor can read the adapter's company.
     */
    class CouponHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;

        CouponHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            // Colours the title only when a non-empty primary colour exists; otherwise the
            // layout's colour stays. Color.parseColor throws IllegalArgumentException on text it
            // cannot parse.
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
