/*
 * Binds CustomerCouponCode records into R.layout.row_info rows, with the leaflet code as title,
 * the book name as detail and the redemption day as value. The company's primary colour is set on
 * the title once per holder, at creation, because it is the same for every row and is kept when
 * holders are recycled.
 */
package com.bellevan.app.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.local.CustomerCouponCode;

import java.util.List;

/**
 * The coupon codes a customer redeemed: code, book and redemption date. The list is kept by
 * reference; the screen refills it and notifies.
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponHolder> {
    /**
     * Read on each bind and count; the adapter never changes it itself.
     */
    private final List<CustomerCouponCode> coupons;
    private final Company company;

    public CouponListAdapter(List<CustomerCouponCode> coupons, Company company) {
        this.coupons = coupons;
        this.company = company;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        CustomerCouponCode coupon = coupons.get(position);
        holder.titleText.setText(coupon.getLeafletCode());
        holder.detailText.setText(coupon.getBookName());
        // android DateFormat turns the redemption Calendar into a two-digit day, two-digit month
        // and four-digit year, joined by dashes; the instance must not be null.
        holder.valueText.setText(DateFormat.format("dd-MM-yyyy", coupon.getRedeemedOnCalenderInstance()));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Non-static so it can reach the adapter's company when the holder is built.
     */
    class CouponHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;

        CouponHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            // Skips colouring when there is no company or its primary colour is empty;
            // Color.parseColor throws IllegalArgumentException on unparsable text.
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
