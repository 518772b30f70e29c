/*
 * Lists ongoing orders in a RecyclerView below one header row, with localised numbers and
 * translated labels. Position 0 is the header and order i sits at position i + 1. getItemCount
 * keeps the header even when the list is null or empty. onCreateViewHolder loads the typefaces
 * into fields before building a holder, because each holder constructor applies typefaceRegular
 * and the company's primary colour to its text views. Labels come from AppUtils.translate using
 * the list passed in. Numbers go through AppUtils.localizeText with the language read from
 * AppPreferences on each bind.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.fragments.OrdersFragment;
import com.bellevan.app.listeners.OrderItemListener;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.OrderDistanceTime;
import com.bellevan.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<OrderDistanceTime> orders;
    private final OrderItemListener listener;
    private Typeface typefaceBold;
    private Typeface typefaceRegular;
    private Context context;
    private AppPreferences translator;
    private ArrayList<LanguageLabels> labels;

    /**
     * The orders list is kept by reference, and the labels list is used for every translated
     * string.
     */
    public OrdersAdapter(Context context,List<OrderDistanceTime> ordersList, ArrayList<LanguageLabels> labels, OrderItemListener listener) {
        orders = ordersList;
        this.listener = listener;
        this.context = context;
        this.labels = labels;
        // Built from the constructor's context and asked for the language on each bind.
        translator = new AppPreferences(this.context);
    }


    /**
     * Reads the static OrdersFragment.currentCompany when a holder is built, so a colour change only
     * reaches holders created afterwards. A non-null company needs a non-null colour string that
     * Color.parseColor accepts, or this throws.
     */
    private void applyPrimaryColor(TextView textView) {
        if (OrdersFragment.currentCompany != null && OrdersFragment.currentCompany.getColorPrimary().length() > 0) {
            textView.setTextColor(Color.parseColor(OrdersFragment.currentCompany.getColorPrimary()));
        }
    }
    /**
     * For example, 2 orders give 3 rows, and a null or empty list gives 1, so only the header
     * shows.
     */
    @Override
    public int getItemCount() {
        if(orders == null){
            return  1;
        }
        if (orders.size() == 0){
            return 1;
        }
        return orders.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order fields are turned into text with String.valueOf, then passed to localizeText with
        // the current language; position 3 reads orders.get(2).
        if(holder instanceof OrderItemViewHolder) {
            ((OrderItemViewHolder) holder).orderIdView.setText(AppUtils.localizeText(String.valueOf(orders.get(position - 1).getmOrderID()), translator.getLanguage(context)));
            ((OrderItemViewHolder) holder).endTimeView.setText(AppUtils.localizeText(String.valueOf(orders.get(position - 1).getmAcceptTime()), translator.getLanguage(context)));
            ((OrderItemViewHolder) holder).minsView.setText(AppUtils.localizeText(String.valueOf(orders.get(position - 1).getmRemainingMinuts()), translator.getLanguage(context)));

            // When ismIsPickup is true the row shows the "On the Way" label with the pickup icon;
            // otherwise it shows the "Pickup" label with the deliver icon.
            if (orders.get(position - 1).ismIsPickup()) {
                ((OrderItemViewHolder) holder).typeView.setText(AppUtils.translate("On the Way", labels));
                ((OrderItemViewHolder) holder).thumbView.setImageResource(R.drawable.icon_pickup);

            } else {
                ((OrderItemViewHolder) holder).typeView.setText(AppUtils.translate("Pickup", labels));
                ((OrderItemViewHolder) holder).thumbView.setImageResource(R.drawable.icon_deliver);
            }


        }else if (holder instanceof HeaderViewHolder){
            ((HeaderViewHolder) holder).titleView.setText(AppUtils.translate("On Going Orders", labels));
            ((HeaderViewHolder) holder).orderIdView.setText(AppUtils.translate("Order #", labels));
            ((HeaderViewHolder) holder).endTimeView.setText(AppUtils.translate("Area", labels));
            ((HeaderViewHolder) holder).minsView.setText(AppUtils.translate("HH:MM", labels));
            ((HeaderViewHolder) holder).statusView.setText(AppUtils.translate("Status", labels));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both fonts are read from assets on every holder creation and assigned before the holder
        // is built, since the holder constructors read typefaceRegular.
        typefaceRegular = Typeface.createFromAsset(parent.getContext().getResources().getAssets(),
                "Poppins-Regular.ttf");

        typefaceBold = Typeface.createFromAsset(parent.getContext().getResources().getAssets(),
                "Poppins-Bold.ttf");

        // Type 1 is the header; any other value builds an order row.
        if(viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.accept_order_header_layout, parent, false);
            return new HeaderViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.accept_order_item_layout, parent, false);
            return new OrderItemViewHolder(view);

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the only header row (type 1).
        if (position == 0){
            return 1;
        }else {
            return 2;
        }
    }

    /**
     * Inner class, so its constructor can read the adapter's typeface fields and call
     * applyPrimaryColor.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView orderIdView;
        public TextView endTimeView;
        public TextView minsView;
        public TextView statusView;


        public HeaderViewHolder(View view) {
            super(view);
            titleView = (TextView)view.findViewById(R.id.txt_title);
            orderIdView = (TextView)view.findViewById(R.id.txt_order_id);
            endTimeView = (TextView)view.findViewById(R.id.txt_end_time);
            minsView = (TextView)view.findViewById(R.id.txt_mins);
            statusView = (TextView)view.findViewById(R.id.txt_order_status);
            // Needs typefaceRegular already set, which onCreateViewHolder does before calling this
            // constructor.
            titleView.setTypeface(typefaceRegular);
            orderIdView.setTypeface(typefaceRegular);
            endTimeView.setTypeface(typefaceRegular);
            minsView.setTypeface(typefaceRegular);
            statusView.setTypeface(typefaceRegular);

            // The title keeps its layout colour; only the four column labels get the primary
            // colour.
            applyPrimaryColor(orderIdView);
            applyPrimaryColor(endTimeView);
            applyPrimaryColor(minsView);
            applyPrimaryColor(statusView);

        }

        @Override
        public String toString() {
            return super.toString() + " 'Header'";
        }
    }


    /**
     * Its constructor styles the row views once, so binding only sets text and the image.
     */
    public class OrderItemViewHolder extends RecyclerView.ViewHolder {
        public TextView orderIdView;
        public TextView endTimeView;
        public TextView minsView;
        public TextView typeView;
        public ImageView thumbView;


        public OrderItemViewHolder(View view) {
            super(view);
            orderIdView = (TextView)view.findViewById(R.id.txt_order_id);
            endTimeView = (TextView)view.findViewById(R.id.txt_end_time);
            minsView = (TextView)view.findViewById(R.id.txt_mins);
            typeView = (TextView)view.findViewById(R.id.txt_order_type);
            thumbView = (ImageView)view.findViewById(R.id.img_thumb);
            orderIdView.setTypeface(typefaceRegular);
            endTimeView.setTypeface(typefaceRegular);
            minsView.setTypeface(typefaceRegular);
            typeView.setTypeface(typefaceRegular);

            applyPrimaryColor(orderIdView);
            applyPrimaryColor(endTimeView);
            applyPrimaryColor(minsView);
            applyPrimaryColor(typeView);

        }

        @Override
        public String toString() {
            // Appends the TextView object's own toString, not the order id text.
            return super.toString() + " '" + orderIdView + "'";
        }
    }
}
