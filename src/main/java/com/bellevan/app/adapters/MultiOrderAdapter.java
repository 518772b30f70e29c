/*
 * Shows one R.layout.row_amount row per order, with an editable payment field, and forwards every
 * edit to OrderActionListener2.onPaymentChanged keyed by the order's getId(). The TextWatcher is
 * attached once per holder, at creation, and finds the current order through the holder's order
 * field, which binding sets. Binding clears that field before filling the input and sets it again
 * afterwards. This stops the programmatic setText from being reported as a user edit.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.interfaces.OrderActionListener2;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Order;
import com.bellevan.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders chosen for delivery together: number and customer, order amount, and the payment
 * received, which the driver may change; each change is told to the listener (an empty field as
 * "0"). The list is kept by reference.
 */
public class MultiOrderAdapter extends RecyclerView.Adapter<MultiOrderAdapter.OrderHolder> {
    private final Context context;
    private final List<Order> orders;
    private final OrderActionListener2 listener;
    private final Company company;
    private final ArrayList<LanguageLabels> labels;

    public MultiOrderAdapter(Context context, List<Order> orders, OrderActionListener2 listener, Company company,
                             ArrayList<LanguageLabels> labels) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
        this.company = company;
        this.labels = labels;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_amount, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        Order order = orders.get(position);
        // Cleared first so the TextWatcher fired by the setText below sees null and sends nothing;
        // otherwise a recycled holder's previous order would receive this order's amount.
        holder.order = null;
        // Title is "#", getIdOrMId(), a space and the customer name; without a customer only "#"
        // and the id with a trailing space remain.
        holder.titleText.setText("#" + order.getIdOrMId() + " " + (order.getCustomer() == null ? "" : order.getCustomer().getName()));
        // Detail is the translated amount label, a space and the after-tax total formatted by
        // AppUtils.formatAmount.
        holder.detailText.setText(AppUtils.translate(context.getString(R.string.adp_amount), labels) + " "
                + AppUtils.formatAmount(order.getOrder_total_amount_after_tax()));
        // The stored payment is shown as String.valueOf text, so what appears is the value's
        // default string form.
        holder.amountInput.setText(String.valueOf(order.getReceivedPayment()));
        // Set only after the text is in place, so later typing is reported for this order.
        holder.order = order;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    class OrderHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText;
        final EditText amountInput;
        /**
         * Order currently bound to this holder, or null during binding; read by the TextWatcher on
         * each change.
         */
        Order order;

        OrderHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            amountInput = view.findViewById(R.id.row_amount);
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
            // Added once per holder; adding it on every bind would stack watchers and report one
            // edit several times.
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Null only while binding, so text set by onBindViewHolder is not reported.
                    if (order != null) {
                        // The empty check applies to the normalized text, so input that normalizes
                        // to nothing is also reported as zero.
                        String amount = AppUtils.normalizeAmount(s.toString());
                        listener.onPaymentChanged(order.getId(), amount.isEmpty() ? "0" : amount);
                    }
                }
            });
        }
    }
}
