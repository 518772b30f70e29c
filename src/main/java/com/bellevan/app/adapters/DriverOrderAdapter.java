/*
 * Lists a driver's orders for the day as RecyclerView rows. Each row shows the customer, address,
 * delivery date, a payment line, the order total and the received amount. Labels follow the stored
 * language: English keeps the literal words, and other languages go through AppUtils.translate
 * with the supplied labels. The company sets both the colours and what the payment line holds.
 * Courier companies show the tracking number instead of the order id. A "Fullfillment" company
 * type always shows the payment term, while other types show the customer's category when the
 * order has items. Tapping a row's phone card hands that row's order to the click listener.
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

public class DriverOrderAdapter extends RecyclerView.Adapter<DriverOrderAdapter.DriverOrderViewHolder> implements OrderItemListener {

    /**
     * Kept by reference and read by position, so the caller must notify the adapter after changing
     * the list.
     */
    private final List<Order> orders;
    private Context context;
    private Company company;
    private OrderClickListener listener;
    private ArrayList<LanguageLabels> languageLabels;
    /**
     * Read on every bind to choose the label language.
     */
    private AppPreferences languageStore;

    public DriverOrderAdapter(Context context, Company company, List<Order> orders,ArrayList<LanguageLabels> languageLabels,
                              OrderClickListener listener) {
        this.orders = orders;
        this.context = context;
        this.company = company;
        this.languageLabels = languageLabels;
        this.listener = listener;
        languageStore = new AppPreferences(context);
    }

    /**
     * Adds the tax only when it is positive. A price of 100 with tax 15 gives 115; with tax 0 or
     * -5 it gives 100.
     */
    private double getOrderTotal(Order order){
        double orderTotal = order.getTotalPrice();
        if(order.getTotalTax() > 0){
            orderTotal =  order.getTotalPrice() + order.getTotalTax();
        }
        return orderTotal;
    }
    /**
     * An empty colour string leaves the card's own colour; a non-empty one must parse with
     * Color.parseColor or the call throws.
     */
    private void applyCardColour(CardView  view) {
        if(company != null) {
            if(company.getButtonsBackgroundColour().length() > 0) {
                view.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
            }
        }
    }

    private void applySecondaryTextColour(TextView  view) {
        if(company != null) {
            if(company.getSecondaryTextColour().length() > 0) {
                view.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
            }
        }
    }

    /**
     * Tapping an order item does nothing here beyond a short toast.
     */
    @Override
    public void onOrderItemClicked(OrderItem item) {
        Toast.makeText(context, "OrderItemClicked", Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the order of the row whose phone card was tapped.
     */
    public interface OrderClickListener {
        void onOrderClick(Order order);
    }

    public class DriverOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView customerNameText;
        public TextView orderDateText;
        public TextView addressText;
        public TextView paymentTermText;
        public TextView receivedAmountText;
        public TextView orderAmountText;

        public CardView userCard;
        public CardView addressCard;
        public CardView dateCard;
        public CardView phoneCard;

        /**
         * Colours are set once, when the holder is created. They depend only on the company, so
         * reused holders keep the right colours.
         */
        public DriverOrderViewHolder(View view) {
            super(view);
            customerNameText = (TextView) view.findViewById(R.id.customer_name);
            orderDateText = (TextView) view.findViewById(R.id.order_date);
            addressText = (TextView) view.findViewById(R.id.customer_address);
            paymentTermText = (TextView) view.findViewById(R.id.customer_payment_trm);
            receivedAmountText = (TextView) view.findViewById(R.id.customer_amount);
            orderAmountText = (TextView) view.findViewById(R.id.order_amount);

            userCard = (CardView) view.findViewById(R.id.cvUser);
            addressCard = (CardView) view.findViewById(R.id.cvAddress);
            dateCard = (CardView) view.findViewById(R.id.cvDate);
            phoneCard = (CardView) view.findViewById(R.id.cvPhone);

            applyCardColour(userCard);
            applyCardColour(addressCard);
            applyCardColour(dateCard);
            applyCardColour(phoneCard);

            applySecondaryTextColour(orderDateText);
            applySecondaryTextColour(customerNameText);
            applySecondaryTextColour(addressText);
            applySecondaryTextColour(paymentTermText);
            applySecondaryTextColour(receivedAmountText);
            applySecondaryTextColour(orderAmountText);
        }
    }

    @Override
    public void onBindViewHolder(final DriverOrderViewHolder holder, final int position) {
        final Order order = orders.get(position);
        // Read on each bind, so a language change shows on every row drawn afterwards.
        String language = languageStore.getLanguage(context);
        String trackNo = "";
        // Courier companies identify an order by its tracking number; any other company, or no
        // company, uses the numeric id as text.
        if(company != null && company.getIsCourier() == 1) {
            trackNo = order.getTracking_no();
        }else{
            trackNo = "" +order.getId();
        }
        String deliveredOnText;
        String orderAmount;
        String receivedAmount;
        String unavaialbleText;
        String orderDate;
        holder.customerNameText.setText(order.getCustomer().getName());
        holder.addressText.setText(order.getCreate_address());
        // English is matched ignoring case, while the Arabic check uses contains, so any language
        // value that includes "Arabic" picks the Arabic text.
        if(language.equalsIgnoreCase("English")){
            orderAmount = "Amount" ;
            deliveredOnText = "Received" ;
        }else{
            orderAmount = AppUtils.translate("Amount",languageLabels);
            deliveredOnText = AppUtils.translate("Received",languageLabels);
        }
        if(language.contains("Arabic")){
            unavaialbleText = "لم يتم العثور على";
        }else{
            unavaialbleText = "Not Found";
        }
        // Shown wherever the order has no payment term or no payment name.
        String notSelect =  AppUtils.translate("Not select",languageLabels);
        orderDate = "";
        // Keeps the first 16 characters of the date's text. A shorter string throws
        // StringIndexOutOfBoundsException. A deliverOn whose date is null shows the unavailable
        // text, and orderDate stays "".
        if(order.getDeliverOn() != null) {
            if(order.getDeliverOn().getDate() != null) {
                orderDate = order.getDeliverOn().getDate().toString().substring(0, 16);
                holder.orderDateText.setText(AppUtils.formatDate(orderDate, language));
            }else{
                holder.orderDateText.setText(unavaialbleText);
            }
        }else{
            holder.orderDateText.setText(unavaialbleText);
        }


        // A null company gives an empty currency code and skips the fulfilment branch below.
        String currency = company != null ? company.getCompany_currency().getCurrencyCode() : "";
        // For fulfilment companies, the payment line stacks the date, the track number, and the
        // payment name followed by the currency, on three lines inside <small>.
        if (company != null && company.getCompany_type().getCompany_type_name().equalsIgnoreCase("Fullfillment")) {
            if(order.getPayment_term() != null) {
              if(order.getPayment_term().getPayment_name() != null){
                holder.paymentTermText.setText(Html.fromHtml("<small>" + AppUtils.formatDate(orderDate, language) + "<br/>" + trackNo + "<br/>" + AppUtils.translate(order.getPayment_term().getPayment_name().trim(), languageLabels) + " " + currency + "</small>"));
                } else {
                holder.paymentTermText.setText(Html.fromHtml("<small>" + AppUtils.formatDate(orderDate, language) + "<br/>" + trackNo + "<br/>" + notSelect + " " + currency + "</small>"));
            }
            }else{
                holder.paymentTermText.setText(Html.fromHtml("<small>" + AppUtils.formatDate(orderDate, language) + "<br/>" + trackNo + "<br/>" + notSelect + " " + currency + "</small>"));
            }
            holder.orderAmountText.setText(Html.fromHtml("<small>" + orderAmount + "</small><br/><b>" + AppUtils.formatAmount(getOrderTotal(order)) + "</b>"));


            // The payment amount is compared with the text "null". An amount stored as that text
            // shows a localized 0.00; any other value shows the coupon payment with tax, not the
            // payment amount itself.
            if (order.getPayment_amount().equalsIgnoreCase("null")) {
                receivedAmount = "<small>"+deliveredOnText+"</small><br/><b>" + AppUtils.localizeText("0.00",language)+"</b>";
                holder.receivedAmountText.setText(Html.fromHtml(receivedAmount));
            } else {

                receivedAmount = "<small>"+deliveredOnText+"</small><br/><b>" + AppUtils.formatAmount(order.getOrder_coupon_payment_with_tax())+"</b>";
                holder.receivedAmountText.setText(Html.fromHtml(receivedAmount));
                }
        }else{

            // Orders with items show the customer's category in place of the payment term, and
            // this line's labels are not wrapped in <small>.
            if (order.getOrderItems().size() > 0) {
                holder.paymentTermText.setText(Html.fromHtml("<small>" + AppUtils.formatDate(orderDate, language) + "<br/>" + trackNo + "<br/>" +AppUtils.translate(order.getCustomer().getCustomerCategory().getName(), languageLabels)+" "+ currency));
                holder.orderAmountText.setText(Html.fromHtml(orderAmount+"<br/><b>" + AppUtils.formatAmount(getOrderTotal(order)) + "</b>"));
                holder.receivedAmountText.setText(Html.fromHtml(deliveredOnText+" <br/><b>" + AppUtils.formatAmount(order.getOrder_coupon_payment_with_tax()) + "</b>"));

            } else {

                holder.orderAmountText.setText(Html.fromHtml("<small>" + orderAmount +  "</small><br/><b>" + AppUtils.formatAmount(getOrderTotal(order)) + "</b>"));
                if(order.getPayment_term() != null) {
                    if (order.getPayment_term().getPayment_name() != null) {
                        // In this branch the payment name goes through translatePaymentName with
                        // the language, not through the label list.
                        holder.paymentTermText.setText(Html.fromHtml("<small>" + AppUtils.formatDate(orderDate, language) + "<br/>" + trackNo + "<br/>" + AppUtils.translatePaymentName(order.getPayment_term().getPayment_name().trim(), language) + " " + currency + "</small>"));
                    } else {
                        holder.paymentTermText.setText(Html.fromHtml("<small>" + AppUtils.formatDate(orderDate, language) + "<br/>" + trackNo + "<br/>" + notSelect + " " + currency + "</small>"));
                    }
                }else{
                    holder.paymentTermText.setText(Html.fromHtml("<small>" + AppUtils.formatDate(orderDate, language) + "<br/>" + trackNo + "<br/>" + notSelect + " " + currency + "</small>"));
                }
                if (order.getPayment_amount().equalsIgnoreCase("null")) {
                    receivedAmount = "<small>"+deliveredOnText+"</small><br/><b>" + AppUtils.localizeText("0.00",language)+"</b>";
                    holder.receivedAmountText.setText(Html.fromHtml(receivedAmount));
                } else {
                    receivedAmount = "<small>"+deliveredOnText+"</small><br/><b>" + AppUtils.formatAmount(order.getOrder_coupon_payment_with_tax())+"</b>";
                    holder.receivedAmountText.setText(Html.fromHtml(receivedAmount));
                }
            }
        }


        // The listener is set again on each bind, so a tap reports the order bound now and not one
        // from an earlier bind of this holder.
        holder.phoneCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOrderClick(order);
                }
            }
        });
    }

    @Override
    public DriverOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, since RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dayend_driver_item_layout, parent, false);
        return new DriverOrderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
