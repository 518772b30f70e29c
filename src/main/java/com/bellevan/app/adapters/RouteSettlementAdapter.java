/*
 * Shows orders as collapsible route settlement cards, each with a header summary and a nested list
 * of the order's items. On every bind a new layout manager and OrderItemsAdapter are attached to
 * the nested list, which then starts collapsed; the header row and the detail text both toggle it.
 * The arrow icon either shows a hint through MainActivity or reports the order to a
 * RefreshListener, depending on the hint setting read from AppPreferences. Theme colours from the
 * company are applied once per view holder, and bindOrderSummary fills the amount fields with the
 * company currency at the end of each bind.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.listeners.OrderItemListener;
import com.bellevan.app.interfaces.RefreshListener;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class RouteSettlementAdapter extends RecyclerView.Adapter<RouteSettlementAdapter.RouteSettlementHeaderViewHolder>

implements OrderItemListener {

    private int expandedPosition = -1;

    private final List<Order> orders;

    boolean expanded = false;

    /**
     * Holds only the adapter created by the latest bind; each row keeps its own through its nested
     * RecyclerView.
     */
    private OrderItemsAdapter itemAdapter;

    /**
     * Likewise holds only the latest bind's manager.
     */
    private LinearLayoutManager layoutManager;

    private RouteSettlementListener listener;

    private Context context;

    private Company company;

    private MainActivity activity;

    /**
     * Set only through setItemListener; while null, arrow taps outside hint mode do nothing.
     */
    private RefreshListener itemListener;

    private ArrayList<LanguageLabels> languageLabels;

    private AppPreferences networkChecker;

    /**
     * Falls back to #919191 when there is no company or its secondary colour string is empty; a
     * non-empty string that Color.parseColor cannot read throws.
     */
    private int resolveSecondaryColor() {

        int fallback = Color.parseColor("#919191");

        return company != null && company.getSecondaryTextColour().length() > 0
                ? Color.parseColor(company.getSecondaryTextColour())
                : fallback;
    }

    /**
     * An empty colour string leaves the card's layout colour.
     */
    private void applyCardColor(CardView card) {

        if (company != null
                && company.getButtonsBackgroundColour().length() > 0) {
            card.setCardBackgroundColor(
                    Color.parseColor(company.getButtonsBackgroundColour())
            );
        }
    }

    /**
     * Like applyCardColor but for text, using the primary colour; an empty string keeps the layout
     * colour.
     */
    private void applyPrimaryTextColor(TextView tv) {

        if (company != null && company.getPrimaryTextColour().length() > 0) {
            tv.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
        }
    }

    /**
     * Neither listener is taken here; itemListener must be set afterwards with setItemListener.
     */
    public RouteSettlementAdapter(Context mContext, List<Order> mOrders,
                                  Company company, MainActivity activity,
                                  ArrayList<LanguageLabels> languageLabels) {
        orders = mOrders;
        context = mContext;
        this.company = company;
        this.activity = activity;
        this.languageLabels = languageLabels;
        networkChecker = new AppPreferences(mContext);
    }

    @Override
    public void onOrderItemClicked(OrderItem item) {

        // Only shows a fixed toast; this adapter is passed as the listener to each nested
        // OrderItemsAdapter.
        Toast.makeText(context, "OrderItemClicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return (null != orders ? orders.size() : 0);
    }


    /**
     * Rebuilds the row on each bind: texts, nested list, and three click handlers that capture
     * this order, position and holder.
     */
    @Override
    public void onBindViewHolder(final RouteSettlementHeaderViewHolder holder, final int position) {

        final Order order = orders.get(position);

        holder.customerNameValue.setText(order.getCustomer().getName());
        holder.orderNoValue.setText(order.getIdOrMId() + "");
        // Written without currency here; bindOrderSummary overwrites it with the currency at the
        // end of this bind.
        holder.subtotalValue.setText(order.getOrder_total_amount_after_tax() + "");

        // A new manager per bind is needed because a LayoutManager may belong to only one
        // RecyclerView at a time, and each holder has its own nested list.
        layoutManager = new LinearLayoutManager(context);
        holder.orderItemList.setLayoutManager(layoutManager);
        holder.orderItemList.setHasFixedSize(true);
        holder.orderItemList.setItemAnimator(new DefaultItemAnimator());

        // An empty item list clears the adapter, so a recycled row does not keep the previous
        // order's items.
        if (order.getOrderItems().size() > 0) {

            itemAdapter = new OrderItemsAdapter(order.getOrderItems(), this);

            holder.orderItemList.setAdapter(itemAdapter);

        } else {
            holder.orderItemList.setAdapter(null);
        }

        // Expansion is not remembered: every bind, including after scrolling back, shows the items
        // collapsed.
        holder.orderItemList.setVisibility(View.GONE);

        // The header row and the detail text share the same toggle, flipping the nested list
        // between visible and gone.
        holder.headerDetailLayout.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (holder.orderItemList.getVisibility() == View.VISIBLE) {

                            holder.orderItemList.setVisibility(View.GONE);
                            expanded = false;
                        } else {

                            expanded = true;
                            holder.orderItemList.setVisibility(View.VISIBLE);


                        }

                    }

                }
        );

        holder.detailText.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (holder.orderItemList.getVisibility() == View.VISIBLE) {

                            holder.orderItemList.setVisibility(View.GONE);
                            expanded = false;
                        } else {

                            expanded = true;
                            holder.orderItemList.setVisibility(View.VISIBLE);


                        }

                    }

                }
        );


        holder.arrowIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // In hint mode, a coach mark with the translated "Detail" label is shown.
                        // Otherwise, action 0 is reported for this order and position to
                        // itemListener, if one is set.
                        if (networkChecker.isHintEnabled(context)) {

                            activity.showHint(holder.arrowIcon,
                                    AppUtils.translate("Detail", languageLabels));

                        } else {

                            if (itemListener != null) {

                                // The position is the one captured when this row was bound.
                                itemListener.onItemClick(order, position, 0);
                            }

                        }
                    }
                }
        );

        // Must come after the texts set above, since it replaces the subtotal with a value that
        // carries the currency.
        holder.bindOrderSummary(context, order);

    }


    /**
     * Inflated against the parent without attaching, since RecyclerView attaches the row itself.
     */
    @Override
    public RouteSettlementHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View cartItemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.routesettlement_header_item_layout, parent, false);

        return new RouteSettlementHeaderViewHolder(cartItemLayoutView);
    }


    /**
     * References to views for each data item
     */
    public class RouteSettlementHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView orderNoValue, customerNameValue, subtotalValue,
                detailText,
                paymentTypeTitle, dueCashTitle,
                dueCreditTitle, taxTitle,
                subTotalTitle, paymentTypeValue,
                receivedValue, dueCreditValue,
                taxValue, subValue;


        public RecyclerView orderItemList;

        public LinearLayout itemRecycler, headerDetailLayout;

        public RelativeLayout detailLayout;

        public ImageView arrowIcon;

        public CardView headerCard;

        /**
         * Titles get the primary colour, value fields the secondary colour with the fixed hint
         * colour, and the header card the button colour, all once per holder.
         */
        public RouteSettlementHeaderViewHolder(View v) {

            super(v);


            orderNoValue = (TextView) v.findViewById(R.id.order_no_value);
            customerNameValue = (TextView) v.findViewById(R.id.customer_name_value);
            subtotalValue = (TextView) v.findViewById(R.id.subtotal_amout);
            orderItemList = (RecyclerView) v.findViewById(R.id.order_item_list);
            detailLayout = (RelativeLayout) v.findViewById(R.id.detail_layout);
            arrowIcon = (ImageView) v.findViewById(R.id.arrow_icon);
            itemRecycler = (LinearLayout) v.findViewById(R.id.item_recyler);
            headerDetailLayout = (LinearLayout) v.findViewById(R.id.ll_header_detail);

            detailText = (TextView) v.findViewById(R.id.txt_detail);

            paymentTypeTitle = (TextView) v.findViewById(R.id.payment_type_title);
            dueCashTitle = (TextView) v.findViewById(R.id.due_cash_title);
            dueCreditTitle = (TextView) v.findViewById(R.id.due_credit_title);
            taxTitle = (TextView) v.findViewById(R.id.tax_title);
            subTotalTitle = (TextView) v.findViewById(R.id.sub_total_title);

            paymentTypeValue = (TextView) v.findViewById(R.id.payment_type_value);
            receivedValue = (TextView) v.findViewById(R.id.received_value);
            dueCreditValue = (TextView) v.findViewById(R.id.due_credit_value);
            taxValue = (TextView) v.findViewById(R.id.tax_value);
            subValue = (TextView) v.findViewById(R.id.sub_value);

            headerCard = (CardView) v.findViewById(R.id.cvHeader);

            applyPrimaryTextColor(paymentTypeTitle);
            applyPrimaryTextColor(dueCashTitle);
            applyPrimaryTextColor(dueCreditTitle);
            applyPrimaryTextColor(taxTitle);
            applyPrimaryTextColor(subTotalTitle);

            applyHintStyle(paymentTypeValue);
            applyHintStyle(receivedValue);
            applyHintStyle(dueCreditValue);
            applyHintStyle(taxValue);
            applyHintStyle(subValue);

            applyCardColor(headerCard);

        }

        /**
         * Does nothing for a null order, leaving whatever the holder showed before. The currency
         * code falls back to "AED" when the company has no currency, e.g. a total of 150.5 shows
         * "150.5 AED"; company is read without a null check, so it must be set.
         */
        public void bindOrderSummary(Context context, Order order) {
            if (order != null) {
                String currencyCode = company.getCompany_currency() != null
                        ? company.getCompany_currency().getCurrencyCode()
                        : "AED";

                subtotalValue.setText(order.getOrder_total_amount_after_tax() + " " + currencyCode);
                subValue.setText(order.getOrder_total_amount_after_tax() + " " + currencyCode);
                taxValue.setText(order.getOrder_total_amount_tax() + " " + currencyCode);
                // The received payment is shown without currency.
                receivedValue.setText("" + order.getReceivedPayment());
                paymentTypeValue.setText(AppUtils.getPaymentTypeName(order.getPayment_type()));
            }
        }


    }


    public void setListener(RouteSettlementListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is read at tap time, so it can be set before or after rows are bound.
     */
    public void setItemListener(RefreshListener itemListener) {

        this.itemListener = itemListener;
    }

    /**
     * The text colour follows resolveSecondaryColor, while the hint colour is always #919191
     * whatever the company sets.
     */
    public void applyHintStyle(TextView tv) {

        int hint = Color.parseColor("#919191");
        tv.setTextColor(resolveSecondaryColor());
        tv.setHintTextColor(hint);
    }

    public interface RouteSettlementListener {


    }
}
