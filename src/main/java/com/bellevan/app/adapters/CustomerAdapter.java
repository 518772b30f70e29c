/*
 * Lists customers in R.layout.row_action rows and wires three actions per row. A row tap goes to
 * navigator.openCustomerDetail, the added Call button to caller.callCustomer and the added
 * Location button to navigator.openCustomerEditor. Every action passes through act, which checks
 * the hint preference at click time, so turning hints on or off takes effect without rebinding.
 * Buttons are created once per holder in code, while their click listeners are replaced on every
 * bind so they act on the customer now shown.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The route's customers: name, address and balance. A tap opens the customer's details; Call
 * calls the customer and Location opens the customer on the map. In hint mode each shows its
 * hint instead. The list is kept by reference; the screen refills it and notifies.
 */
public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerHolder> {

    /**
     * What a customer row asks of its screen.
     */
    public interface OnCustomerActionListener {
        /**
         * Reached only from the Call button, through the caller listener.
         */
        void callCustomer(Customer customer);

        /**
         * Reached from a tap on the whole row, through the navigator listener.
         */
        void openCustomerDetail(Customer customer);

        /**
         * Reached from the Location button, through the navigator listener.
         */
        void openCustomerEditor(Customer customer);
    }

    private final Context context;
    private final MainActivity activity;
    private final List<Customer> customers;
    private final Company company;
    /**
     * Serves the row tap and the Location button.
     */
    private final OnCustomerActionListener navigator;
    /**
     * Serves only the Call button; it may be the same object as navigator.
     */
    private final OnCustomerActionListener caller;
    private final ArrayList<LanguageLabels> labels;
    private final AppPreferences preferences;

    public CustomerAdapter(Context context, MainActivity activity, List<Customer> customers, Company company,
                           OnCustomerActionListener navigator, OnCustomerActionListener caller,
                           ArrayList<LanguageLabels> labels) {
        this.context = context;
        this.activity = activity;
        this.customers = customers;
        this.company = company;
        this.navigator = navigator;
        this.caller = caller;
        this.labels = labels;
        // Created once; each click and bind asks it for the current hint setting and language.
        preferences = new AppPreferences(context);
    }

    /**
     * label is a string resource id. In hint mode its translated text is passed to
     * activity.showHint with the tapped view and the action is not run; otherwise only the action
     * runs.
     */
    private void act(View view, int label, Runnable action) {
        if (preferences.isHintEnabled(context)) {
            activity.showHint(view, AppUtils.translate(context.getString(label), labels));
        } else {
            action.run();
        }
    }

    @Override
    public CustomerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_action, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomerHolder holder, int position) {
        // final so the three click lambdas capture this row's customer.
        final Customer customer = customers.get(position);
        holder.titleText.setText(customer.getName());
        holder.detailText.setText(customer.getAddress());
        // The balance is formatted by formatAmount first, and the resulting text is then passed
        // through localizeText with the saved language.
        holder.valueText.setText(AppUtils.localizeText(AppUtils.formatAmount(customer.getBalance()), preferences.getLanguage(context)));
        // All three listeners are replaced on each bind; leaving old ones on a recycled holder
        // would act on the customer it showed before.
        holder.itemView.setOnClickListener(v -> act(v, R.string.adp_detail, () -> navigator.openCustomerDetail(customer)));
        holder.callButton.setOnClickListener(v -> act(v, R.string.adp_call, () -> caller.callCustomer(customer)));
        holder.locationButton.setOnClickListener(v -> act(v, R.string.adp_location, () -> navigator.openCustomerEditor(customer)));
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    class CustomerHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;
        final Button callButton, locationButton;

        CustomerHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            ViewGroup actions = view.findViewById(R.id.row_actions);
            // Buttons are built in code and appended to row_actions only here, once per holder;
            // adding them during bind would stack extra buttons on every reuse.
            callButton = new Button(context);
            callButton.setText(AppUtils.translate(context.getString(R.string.adp_call), labels));
            actions.addView(callButton);
            locationButton = new Button(context);
            locationButton.setText(AppUtils.translate(context.getString(R.string.adp_location), labels));
            actions.addView(locationButton);
            // Colours the title only when a non-empty primary colour exists; Color.parseColor
            // throws IllegalArgumentException on unparsable text.
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
