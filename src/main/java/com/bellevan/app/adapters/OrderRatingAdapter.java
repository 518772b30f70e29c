/*
 * Maps each OrderRating to a row_info row. onBindViewHolder builds the three texts, and
 * RatingHolder caches the views and tints the title with the company colour once per holder. The
 * list is read only by position and size.
 */
package com.bellevan.app.adapters;

import android.content.Context;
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
import com.bellevan.app.models.OrderRating;

import java.util.List;

/**
 * The driver's rated orders: order number, customer and the date the order was created.
 */
public class OrderRatingAdapter extends RecyclerView.Adapter<OrderRatingAdapter.RatingHolder> {
    private final Context context;
    private final List<OrderRating> ratings;
    private final Company company;

    public OrderRatingAdapter(Context context, List<OrderRating> ratings, Company company) {
        this.context = context;
        this.ratings = ratings;
        this.company = company;
    }

    @Override
    public RatingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RatingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RatingHolder holder, int position) {
        OrderRating rating = ratings.get(position);
        // The order word is taken from resources untranslated, then " #" and the id; for example,
        // id 42 gives the word followed by " #42".
        holder.titleText.setText(context.getString(R.string.adp_order) + " #" + rating.getOrder_id());
        // Empty text when the rating has no customer.
        holder.detailText.setText(rating.getCustomer() == null ? "" : rating.getCustomer().getName());
        // A null date shows empty. Otherwise DateFormat renders getDate() as a two-digit day,
        // two-digit month and four-digit year joined by dashes, with a fixed pattern rather than
        // the locale's.
        holder.valueText.setText(rating.getOrder_created_date() == null ? ""
                : DateFormat.format("dd-MM-yyyy", rating.getOrder_created_date().getDate()));
    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    class RatingHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;

        RatingHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            // Applied once at holder creation. Color.parseColor throws on a string it cannot
            // parse.
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
