/*
 * Backs a customer autocomplete drop-down. Typed text feeds CustomerFilter, which matches against
 * the full customer list and returns a new list that replaces the visible one. getView draws each
 * visible customer as a card coloured from the company settings. When a row is tapped, it passes
 * that customer to the selection listener and empties the list so the drop-down closes. The
 * listener is told the choice is cleared each time filtering starts, so a chosen customer only
 * holds until the text changes again. Row positions are stored as view tags and checked again when
 * tapped, because the visible list can be swapped between drawing and tapping.
 */
package com.bellevan.app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.milenow.app.R;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.fragments.CustomerSelectListener;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Customer;

import java.util.ArrayList;
import java.util.List;

public class CustomerAutoCompleteAdapter extends ArrayAdapter<Customer> implements Filterable {

    private final LayoutInflater layoutInflater;
    private final CustomerSelectListener selectionListener;
    /**
     * The rows shown right now. Each filter result replaces this list and a selection empties it,
     * and getCount follows this list rather than the one passed to the superclass.
     */
    private List<Customer> visibleCustomers;
    /**
     * The source for filtering; after construction it is only read.
     */
    private List<Customer> allCustomers;
    private Company company;
    private Activity activity;

    public CustomerAutoCompleteAdapter(Activity activity,RealmHelper realmHelper,Company company,
                                       CustomerSelectListener selectionListener) {
        // The visible and full lists both start with the customers from the helper, so every
        // customer is listed before any text is typed.
        super(activity, R.layout.auto_complete_item,realmHelper.getCustomers());

        visibleCustomers = realmHelper.getCustomers();
        allCustomers =  realmHelper.getCustomers();
        layoutInflater = LayoutInflater.from(activity);
        this.selectionListener = selectionListener;
        this.activity = activity;
        this.company = company;

    }

    /**
     * Joins the mobile number, phone number and address, adding ", " after each non-empty number.
     * For example, mobile "0711", phone "" and address "Main St" give "0711, Main St", and a null
     * customer gives "".
     */
    private String getContactInfo(Customer customer) {
        String contactInfo = "";
        if (customer != null) {
            if(customer.getMobileNumber() != null && customer.getMobileNumber().isEmpty() == false) {
                contactInfo = contactInfo + customer.getMobileNumber();
                contactInfo = contactInfo + ", ";
            }
            if (customer.getPhoneNumber() != null && customer.getPhoneNumber().isEmpty() == false) {
                contactInfo = contactInfo + customer.getPhoneNumber();
                contactInfo = contactInfo + ", ";
            }
            if (customer.getAddress() != null) {
                contactInfo = contactInfo + customer.getAddress();
            }
        }
        return contactInfo;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse; an empty colour
     * string leaves the view's own background.
     */
    private void applyBackgroundColour(View  view) {
        if(company != null) {
            if(company.getButtonsBackgroundColour().length() > 0) {
                view.setBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
            }
        }
    }
    private void applyCardColour(CardView  view) {
        if(company != null) {
            if(company.getButtonsBackgroundColour().length() > 0) {
                view.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
            }
        }
    }
    @Override
    public int getCount() {
        return visibleCustomers.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on each call, so no filter state carries over between uses.
        return new CustomerFilter();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so no text or
        // listener from an earlier row can carry over.
        convertView = layoutInflater.inflate(R.layout.auto_complete_item, null);
        // A position past the visible list returns the blank inflated row, with no click listener.
        if(visibleCustomers.size() > position) {
            convertView.setClickable(true);
            applyCardColour((CardView) convertView.findViewById(R.id.cvTextViews));
            applyBackgroundColour((LinearLayout) convertView.findViewById(R.id.llTextViews));
            ((TextView) convertView.findViewById(R.id.drop_down_text)).setText(visibleCustomers.get(position) != null ? visibleCustomers.get(position).getName() : "");
            ((TextView) convertView.findViewById(R.id.drop_down_id)).setText(String.valueOf(visibleCustomers.get(position) != null ? visibleCustomers.get(position).getId() : ""));
            ((TextView) convertView.findViewById(R.id.drop_down_textinfo)).setText(visibleCustomers.get(position) != null ? getContactInfo(visibleCustomers.get(position)) : "");
            // The position travels in the tag so the click handler can read it back from the
            // tapped view.
            convertView.setTag(position);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // The visible list may have been replaced or cleared since this row was drawn,
                    // so the index is checked first; a stale tap shows a toast instead.
                    if (index < visibleCustomers.size()) {
                        selectionListener.onCustomerSelected(visibleCustomers.get(index));
                        // Emptying the list after handing off the customer makes getCount 0, which
                        // hides the drop-down until the next filter result arrives.
                        visibleCustomers.clear();
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(activity, "Please try again", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        return convertView;
    }

    private class CustomerFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Clears the previous choice on every filtering pass, including passes for null or
            // short text.
            selectionListener.onCustomerCleared();
            List<Customer> filteredCustomers = new ArrayList<>();
            if (constraint != null) {
                // Null text or text under three characters leaves the result empty. For "Al"
                // nothing is searched, while for "Ali" AppUtils.filterCustomers runs over
                // allCustomers.
                if(constraint.toString().length() >= 3) {
                    filteredCustomers.addAll(AppUtils.filterCustomers(allCustomers, constraint.toString()));
                }
            }
            FilterResults filterResults = new FilterResults();
            // The results hold a new list that the adapter takes over when they are published.
            filterResults.values = filteredCustomers;
            filterResults.count = filteredCustomers.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, final  FilterResults results) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The list is swapped on the UI thread, so it only changes where the views
                    // read it.
                    visibleCustomers = (List<Customer>) results.values;
                    // An empty result invalidates the data set instead of only reporting a change.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            });
        }
    }
}
