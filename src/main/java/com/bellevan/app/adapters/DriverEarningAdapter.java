/*
 * Turns a list of orders into driver earning cards in a RecyclerView. Theme colours from the
 * company are applied once, when each view holder is built. onBindViewHolder fills every text on
 * each bind: it picks labels by the saved language, then chooses the payment line and amounts by
 * company type and by whether the order has items. The earning view is coloured by disbursement
 * state, and a tap on the phone card hands the bound order to the OnOrderSelectedListener given to
 * the constructor. The language is read again from AppPreferences on every bind, so a language
 * change shows on rows as they are rebound.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.listeners.OrderItemListener;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class DriverEarningAdapter extends RecyclerView.Adapter<DriverEarningAdapter.DriverEarningViewHolder> implements OrderItemListener {

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so the
     * caller must notify the adapter after changing it.
     */
    private final List<Order> orders;

    private Context context;
    /**
     * May be null; theme, currency, courier and company type checks then fall back to no theme
     * colour, empty currency, the numeric order id and the non-fulfillment layout.
     */
    private Company company;
    private ArrayList<LanguageLabels> languageLabels;
    /**
     * Source of the UI language, read again on every bind.
     */
    private AppPreferences networkChecker;
    /**
     * May be null, in which case taps on the phone card do nothing.
     */
    private OnOrderSelectedListener listener;

    public DriverEarningAdapter(Context mContext, Company company, List<Order> mOrders, ArrayList<LanguageLabels> languageLabels, OnOrderSelectedListener listener) {

        orders = mOrders;
        context = mContext;
        this.company = company;
        this.languageLabels = languageLabels;
        this.listener = listener;
        networkChecker = new AppPreferences(mContext);
    }

    @Override
    public void onOrderItemClicked(OrderItem item) {

        // Only shows a fixed toast; neither listener is notified.
        Toast.makeText(context, "OrderItemClicked", Toast.LENGTH_SHORT).show();

    }

    /**
     * Adds tax only when it is positive, e.g. price 100 with tax 5 gives 105, while price 100 with
     * tax 0 or a negative tax gives 100.
     */
    private double computeTotal(Order order) {

        return order.getTotalTax() > 0.0
                ? order.getTotalPrice() + order.getTotalTax()
                : order.getTotalPrice();
    }

    /**
     * An empty colour string leaves the layout's colour; a string Color.parseColor cannot read
     * throws IllegalArgumentException out of the view holder constructor.
     */
    private void applyCardColor(CardView card) {

        if (company != null
                    && company.getButtonsBackgroundColour().length() > 0) {

            int color = Color.parseColor(company.getButtonsBackgroundColour());
            card.setCardBackgroundColor(color);

        }
    }

    /**
     * Same rule as applyCardColor, using the secondary text colour; it runs only when a holder is
     * built, so later setTextColor calls in a bind take precedence.
     */
    private void applySecondaryTextColor(TextView tv) {

        if (company != null && company.getSecondaryTextColour().length() > 0) {

            int color = Color.parseColor(company.getSecondaryTextColour());
            tv.setTextColor(color);
        }
    }

    /**
     * Sets all seven texts on every bind so a recycled holder keeps nothing from the previous
     * order; the tap listener is replaced each time and captures this order.
     */
    @Override
    public void onBindViewHolder(DriverEarningViewHolder holder, int position) {

        final Order order = orders.get(position);
        final String language = networkChecker.getLanguage(context);

        // Courier companies (getIsCourier() == 1) show the tracking number; all others show the
        // numeric id as text, e.g. id 42 becomes "42".
        String orderId =
                company != null && company.getIsCourier() == 1
                        ? order.getTracking_no()
                        : order.getId() + "";

        // Name and address are shown on two lines here, the name alone without an address. The
        // address is also set on its own view below.
        holder.customerName.setText(order.getCustomer().getName() +
                        (order.getCreate_address() == null ? "" : "\n" + order.getCreate_address()));

        // A null address leaves this view empty.
        holder.customerAddress.setText(order.getCreate_address());

        // English defaults, replaced through the label list when the saved language is anything
        // other than English, compared ignoring case.
        String labelAmount = "Amount",
                labelReceived = "Received",
                labelEarning = "Earning";

        if (!language.equalsIgnoreCase("English")) {

            labelAmount = AppUtils.translate(labelAmount,
                    languageLabels);

            labelReceived = AppUtils.translate(labelReceived,
                    languageLabels);

            labelEarning = AppUtils.translate(labelEarning,
                    languageLabels);

        }

        // Chosen by a substring test, so any language name containing "Arabic" gets the fixed
        // Arabic text and every other language gets English.
        String notFound = language.contains("Arabic")
                ? "لم يتم العثور على"
                : "Not Found";

        // Translated whatever the language, unlike the three labels above; shown in place of a
        // payment name when there is no payment term or the term has no name.
        String notSelectTab = AppUtils.translate("Not select",
                languageLabels);

        // Stays "" when deliverOn is set but its date is null. In that case the date view shows
        // the not-found text, and the payment line formats an empty date.
        String orderDate = "";
        if (order.getDeliverOn() != null) {

            if (order.getDeliverOn().getDate() != null) {

                // Keeps the first 16 characters of the date's string form before formatting; a
                // shorter string makes substring throw StringIndexOutOfBoundsException.
                orderDate = order.getDeliverOn().getDate().toString()
                        .substring(0, 16);

                holder.orderDate.setText(
                        AppUtils.formatDate(orderDate,
                                language));

            } else {

                holder.orderDate.setText(notFound);
            }
        } else {

            holder.orderDate.setText(notFound);
        }

        // Empty without a company; it follows the payment name on the last line of the payment
        // text.
        String currency = company != null ? company.getCompany_currency().getCurrencyCode() : "";
        // Fulfillment companies, matched ignoring case against the spelling "Fullfillment", get a
        // payment text of date, order id, and translated payment name plus currency, each on its
        // own line in small type.
        if (company != null && company.getCompany_type().getCompany_type_name()
                .equalsIgnoreCase("Fullfillment")) {


            if (order.getPayment_term() != null) {
                if (order.getPayment_term().getPayment_name() != null) {

                    holder.paymentTerm.setText(Html.fromHtml(
                            "<small>" + AppUtils.formatDate(orderDate, language) + "<br/>" +
                                    orderId + "<br/>" +
                                    AppUtils.translate(
                                            order.getPayment_term().getPayment_name().trim(),
                                            languageLabels
                                    ) + " " + currency
                                    + "</small>"
                    ));
                } else {

                    // Same three lines with the "Not select" text when the term has no name; the
                    // branch below does the same when there is no term at all.
                    holder.paymentTerm.setText(Html.fromHtml("<small>" + AppUtils.formatDate(orderDate, language)
                            + "<br/>" + orderId + "<br/>" + notSelectTab + " " +
                            currency + "</small>"));

                }
            } else {

                holder.paymentTerm.setText(Html.fromHtml("<small>" + AppUtils.formatDate(orderDate, language)
                        + "<br/>" + orderId + "<br/>" + notSelectTab + " " +
                        currency + "</small>"));
            }


            // The amount is the total from computeTotal, formatted by AppUtils.formatAmount.
            holder.orderAmount.setText(Html.fromHtml("<small>" + labelAmount + "</small><br/><b>" +
                    AppUtils.formatAmount(computeTotal(order)) + "</b>"));

            // Compares with the text "null", not Java null, so getPayment_amount() must return a
            // non-null string; "null" shows a localized 0.00, and any other value shows the coupon
            // payment with tax rather than the payment amount itself.
            if (order.getPayment_amount().equalsIgnoreCase("null")) {
                holder.customerAmount.setText(Html.fromHtml("<small>" + labelReceived + "</small><br/><b>" +
                        AppUtils.localizeText("0.00", language) + "</b>"));
            } else {
                holder.customerAmount.setText(Html.fromHtml("<small>" + labelReceived + "</small><br/><b>" +
                        AppUtils.formatAmount(order.getOrder_coupon_payment_with_tax()) + "</b>"));
            }

        } else {

            // Other companies split on whether the order has items; with items, the last payment
            // line shows the customer's translated category name, the labels are not in small
            // type, and the received amount is always the coupon payment with tax.
            if (order.getOrderItems().size() > 0) {

                holder.paymentTerm.setText(Html.fromHtml("<small>" + AppUtils.formatDate(orderDate, language) + "<br/>" + orderId +
                        "<br/>" + AppUtils.translate(order.getCustomer().getCustomerCategory().getName(), languageLabels) + " " +
                        currency + "</small>"));

                holder.orderAmount.setText(Html.fromHtml(labelAmount + "<br/><b>" +
                        AppUtils.formatAmount(computeTotal(order)) + "</b>"));

                holder.customerAmount.setText(Html.fromHtml(labelReceived + " <br/><b>" +
                        AppUtils.formatAmount(order.getOrder_coupon_payment_with_tax()) + "</b>"));

            } else {


                // Without items the layout matches the fulfillment one, except that the payment
                // name goes through translatePaymentName with the language instead of the label
                // list.
                holder.orderAmount.setText(Html.fromHtml("<small>" + labelAmount + "</small><br/><b>" +
                        AppUtils.formatAmount(computeTotal(order)) + "</b>"));

                if (order.getPayment_term() != null) {
                    if (order.getPayment_term().getPayment_name() != null) {

                        holder.paymentTerm.setText(Html.fromHtml("<small>" + AppUtils.formatDate(orderDate, language) + "<br/>" + orderId +
                                "<br/>" + AppUtils.translatePaymentName(
                                order.getPayment_term().getPayment_name().trim(), language) + " "
                                + currency + "</small>"));

                    } else {
                        holder.paymentTerm.setText(Html.fromHtml("<small>" + AppUtils.formatDate(orderDate, language) + "<br/>" + orderId +
                                "<br/>" + notSelectTab + " " + currency + "</small>"));
                    }
                } else {

                    holder.paymentTerm.setText(Html.fromHtml("<small>" + AppUtils.formatDate(orderDate, language) + "<br/>" + orderId +
                            "<br/>" + notSelectTab + " " + currency + "</small>"));

                }

                if (order.getPayment_amount().equalsIgnoreCase("null")) {

                    holder.customerAmount.setText(Html.fromHtml("<small>" + labelReceived + "</small><br/><b>" +
                            AppUtils.localizeText("0.00", language) + "</b>"));

                } else {

                    holder.customerAmount.setText(Html.fromHtml("<small>" + labelReceived + "</small><br/><b>" +
                            AppUtils.formatAmount(order.getOrder_coupon_payment_with_tax()) + "</b>"));

                }
            }

        }

        // The earning is localized from its plain string form, not passed through formatAmount
        // like the other amounts.
        holder.driverEarning.setText(Html.fromHtml(labelEarning + "<br/><b>" +
                AppUtils.localizeText(order.getDriver_earning() + "", language) + "</b>"));


        // Disbursed amount and disbursement date must both be non-empty for the accept colour;
        // either one null or empty gives the reject colour. The white text in both cases replaces
        // the secondary colour set when the holder was built.
        if (order.getDisbursed_amount() != null
                && order.getDisbursed_amount().length() > 0
                && order.getDisbursement_date() != null
                && order.getDisbursement_date().length() > 0) {
            holder.driverEarning.setBackgroundColor(context.getResources().
                    getColor(R.color.accept));

            holder.driverEarning.setTextColor(context.getResources().getColor(R.color.white));

        } else {

            holder.driverEarning.setBackgroundColor(context.getResources().
                    getColor(R.color.reject));

            holder.driverEarning.setTextColor(context.getResources().getColor(R.color.white));

        }

        // Only the phone card reacts to taps; the other cards get no click handling here.
        holder.phoneCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {

                    listener.onOrderSelected(order);

                }

            }
        });

    }

    /**
     * Inflated against the parent without attaching, since RecyclerView attaches the row itself;
     * the layout must contain every id the holder looks up.
     */
    @Override
    public DriverEarningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View cartItemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.driver_earning_item_layout, parent, false);

        return new DriverEarningViewHolder(cartItemLayoutView);
    }

    @Override
    public int getItemCount() {

        return orders.size();
    }

    /**
     * References to views for each data item
     */
    public class DriverEarningViewHolder extends RecyclerView.ViewHolder {

        public TextView customerName,
                orderDate, customerAddress,
                paymentTerm, customerAmount,
                driverEarning, orderAmount;

        public CardView userCard, addressCard, dateCard, phoneCard;

        /**
         * As an inner class, the holder reads the adapter's company when applying colours, so card
         * and text colours are fixed at creation and never reapplied on bind.
         */
        public DriverEarningViewHolder(View v) {

            super(v);

            customerName = (TextView) v.findViewById(R.id.customer_name);
            orderDate = (TextView) v.findViewById(R.id.order_date);
            customerAddress = (TextView) v.findViewById(R.id.customer_address);
            paymentTerm = (TextView) v.findViewById(R.id.customer_payment_trm);
            customerAmount = (TextView) v.findViewById(R.id.customer_amount);
            driverEarning = (TextView) v.findViewById(R.id.driver_earning);
            orderAmount = (TextView) v.findViewById(R.id.order_amount);
            userCard = (CardView) v.findViewById(R.id.cvUser);
            addressCard = (CardView) v.findViewById(R.id.cvAddress);
            dateCard = (CardView) v.findViewById(R.id.cvDate);
            phoneCard = (CardView) v.findViewById(R.id.cvPhone);

            applyCardColor(userCard);
            applyCardColor(addressCard);
            applyCardColor(dateCard);
            applyCardColor(phoneCard);

            applySecondaryTextColor(orderDate);
            applySecondaryTextColor(customerName);
            applySecondaryTextColor(customerAddress);
            applySecondaryTextColor(paymentTerm);
            applySecondaryTextColor(customerAmount);
            applySecondaryTextColor(driverEarning);
            applySecondaryTextColor(orderAmount);


        }

    }

    /**
     * Receives the order bound to the row whose phone card was tapped.
     */
    public interface OnOrderSelectedListener {

        void onOrderSelected(Order order);
    }
}
