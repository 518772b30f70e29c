/*
 * OrderHolder builds five buttons in code when a row is created and adds them to the row_actions
 * group. onBindViewHolder then fills the texts, replaces each button's click handler with one that
 * sends the button's index as the action code, and shows the store buttons by the count of pickup
 * locations. Holders are recycled, so store visibility and labels are reset on each bind from the
 * current order.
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
import com.bellevan.app.interfaces.RefreshListener;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.PickupLocations;
import com.bellevan.app.utils.AppUtils;

import java.util.List;

/**
 * Orders waiting to be picked up: number and customer, customer address and amount. Its buttons
 * tell the listener an action code: 0 Pickup, 1 Call, 2 Map, and 3 and 4 the first and second
 * pickup store, shown when the order has them. The list is kept by reference.
 */
public class OrdersAdapter2 extends RecyclerView.Adapter<OrdersAdapter2.OrderHolder> {
    private final Context context;
    private final List<Order> orders;
    private final Company company;
    private final RefreshListener listener;

    public OrdersAdapter2(Context context, List<Order> orders, Company company, RefreshListener listener) {
        this.context = context;
        this.orders = orders;
        this.company = company;
        this.listener = listener;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_action, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, final int position) {
        final Order order = orders.get(position);
        List<PickupLocations> stores = order.getPickup_locations();
        // A null pickup list counts as zero stores, which hides both store buttons.
        int storeCount = stores == null ? 0 : stores.size();
        // "#", the id from getIdOrMId, a space and the customer name. For example, id 17 gives
        // "#17 " followed by the name, or just "#17 " when there is no customer.
        holder.titleText.setText("#" + order.getIdOrMId() + " " + (order.getCustomer() == null ? "" : order.getCustomer().getName()));
        holder.detailText.setText(order.getCustomer() == null ? "" : order.getCustomer().getAddress());
        holder.valueText.setText(AppUtils.formatAmount(order.getOrder_total_amount_after_tax()));
        // The action code equals the button index. The position passed on is the one the row was
        // bound with.
        for (int action = 0; action < holder.buttons.length; action++) {
            final int code = action;
            holder.buttons[action].setOnClickListener(v -> listener.onItemClick(order, position, code));
        }
        // One pickup location shows button 3 and hides button 4. Two or more show both, and only
        // the first two stores are named.
        holder.buttons[3].setVisibility(storeCount > 0 ? View.VISIBLE : View.GONE);
        holder.buttons[4].setVisibility(storeCount > 1 ? View.VISIBLE : View.GONE);
        // A store name overwrites the default store label. A hidden button keeps whatever text it
        // had, which is not seen.
        if (storeCount > 0) {
            holder.buttons[3].setText(stores.get(0).getStores().getName());
        }
        if (storeCount > 1) {
            holder.buttons[4].setText(stores.get(1).getStores().getName());
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    class OrderHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;
        /**
         * Five, matching the texts array and action codes 0 to 4.
         */
        final Button[] buttons = new Button[5];

        OrderHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            ViewGroup actions = view.findViewById(R.id.row_actions);
            // Both store buttons start with the same store label until bind replaces it with a
            // store name.
            int[] texts = {R.string.adp_pickup, R.string.adp_call, R.string.adp_map, R.string.adp_store, R.string.adp_store};
            for (int i = 0; i < buttons.length; i++) {
                // Buttons use the adapter's context and are created once per holder, not per bind,
                // so reused rows never gain extra buttons.
                buttons[i] = new Button(context);
                buttons[i].setText(texts[i]);
                actions.addView(buttons[i]);
            }
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
