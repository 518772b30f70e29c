/*
 * Binds admin ratings to rows that show the admin name, comment, rule, rating and formatted date.
 * When a rating is tied to an order, the row also shows the order number and customer. The rating
 * string picks one of five colours for the priority bar and the star icon. Text colour comes from
 * the company's secondary colour and is applied once to each row when its holder is created.
 * onCreateViewHolder replaces the constructor's context with the parent's, and onBindViewHolder
 * resolves colours through that context.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.models.AdminRating;
import com.bellevan.app.models.Company;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link AdminRating}.
 */
public class AdminRatingAdapter extends RecyclerView.Adapter<AdminRatingAdapter.RatingViewHolder> {

    /**
     * Kept by reference, so after changing this list the owner must call a notify method before
     * the rows change.
     */
    private final List<AdminRating> ratings;
    private Context context;
    private Company company;

    public AdminRatingAdapter(Context context, List<AdminRating> items,Company mCompany) {
        ratings = items;
        this.context = context;
        this.company = mCompany;
    }

    /**
     * Skipped when there is no company or the colour string is empty; otherwise Color.parseColor
     * must accept the string, for example #333333, or it throws IllegalArgumentException.
     */
    private void applySecondaryColor(TextView textView) {
        if (company != null && company.getSecondaryTextColour().length() > 0) {
            textView.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
        }
    }

    @Override
    public void onBindViewHolder(final RatingViewHolder holder, int position) {


        AdminRating rating = ratings.get(position);
        holder.adminNameView.setText(rating.getAdmin_name());
        holder.commentView.setText(rating.getComments());
        // getRule() here and getDate() below are used without null checks, so every rating needs
        // both.
        holder.ruleView.setText("Rule: " +rating.getRule().getName());
        holder.ratingView.setText(rating.getRating());

        // A new formatter is built for each bind and uses the default locale. It gives a two-digit
        // day and month, a four-digit year and a 24-hour time to the second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        holder.dateView.setText(dateFormat.format(rating.getDate().getDate()));
        // Only a positive order id shows the order line; for example, id 42 gives "Order # 42
        // Customer: " followed by the customer's name. Zero or a negative id sets GONE, so the
        // line takes no space.
        if (rating.getOrder_id() > 0){
            holder.orderDetailsView.setVisibility(View.VISIBLE);
            holder.orderDetailsView.setText("Order # " + rating.getOrder_id() + " Customer: " + rating.getCustomer().getName());
        }else {
            holder.orderDetailsView.setVisibility(View.GONE);
        }

        // Ratings "1" to "5" each pick their own colour for both icons; any other string sets
        // neither colour, and a null rating throws here.
        if (rating.getRating().equals("1")){
            holder.priorityIcon.setBackgroundColor(context.getResources().getColor(R.color.rate_one));
            holder.starIcon.setColorFilter(context.getResources().getColor(R.color.rate_one));
        }else if ( rating.getRating().equals("2")){
            holder.priorityIcon.setBackgroundColor(context.getResources().getColor(R.color.rate_two));
            holder.starIcon.setColorFilter(context.getResources().getColor(R.color.rate_two));
        }else if ( rating.getRating().equals("3")){
            holder.priorityIcon.setBackgroundColor(context.getResources().getColor(R.color.rate_three));
            holder.starIcon.setColorFilter(context.getResources().getColor(R.color.rate_three));
        }else if ( rating.getRating().equals("4")){
            holder.priorityIcon.setBackgroundColor(context.getResources().getColor(R.color.rate_four));
            holder.starIcon.setColorFilter(context.getResources().getColor(R.color.rate_four));
        }else if ( rating.getRating().equals("5")){
            holder.priorityIcon.setBackgroundColor(context.getResources().getColor(R.color.rate_five));
            holder.starIcon.setColorFilter(context.getResources().getColor(R.color.rate_five));
        }


    }

    @Override
    public RatingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwrites the constructor's context, so resource lookups in onBindViewHolder use the
        // RecyclerView's context.
        context = parent.getContext();
        View v = LayoutInflater.from(context)
                .inflate(R.layout.admin_rate_item_layout, parent, false);
        return new RatingViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    /**
     * Inner (non-static) class, so its constructor can call the adapter's applySecondaryColor.
     */
    public class RatingViewHolder extends RecyclerView.ViewHolder {
        TextView adminNameView;
        TextView commentView;
        TextView orderDetailsView;
        TextView ruleView;
        TextView ratingView;
        TextView dateView;
        ImageView priorityIcon;
        ImageView starIcon;

        public RatingViewHolder(View view) {
            super(view);

            priorityIcon =(ImageView)view.findViewById(R.id.img_priority);
            starIcon = (ImageView)view.findViewById(R.id.rating_star);

            adminNameView = (TextView)view.findViewById(R.id.txt_admin_name);
            commentView = (TextView)view.findViewById(R.id.txt_admin_comment);
            orderDetailsView = (TextView)view.findViewById(R.id.txt_order_details);
            ruleView = (TextView)view.findViewById(R.id.txt_rule);
            ratingView = (TextView)view.findViewById(R.id.txt_rate);
            dateView = (TextView)view.findViewById(R.id.txt_date);


            // Colours are read once at creation, so a later change to the company reaches only
            // holders created afterwards.
            applySecondaryColor(adminNameView);
            applySecondaryColor(commentView);
            applySecondaryColor(orderDetailsView);
            applySecondaryColor(ruleView);
            applySecondaryColor(ratingView);
            applySecondaryColor(dateView);




        }

    }
}
