/*
 * Two parallel static arrays drive the row buttons. OrderHolder creates one button per ACTIONS
 * entry, labelled from TEXTS at the same index, and onBindViewHolder gives button i a handler that
 * sends ACTIONS[i]. Buttons are built once per holder; binding only rewrites the texts and
 * handlers. Titles take ViewStyler's primary colour, not a company colour.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.interfaces.RefreshListener;
import com.bellevan.app.models.Order;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.ViewStyler;

import java.util.List;

/**
 * The driver's orders: number and customer, customer address, status and amount. Its buttons tell
 * the listener an action code: 1 Map, 2 Notify, 4 Accept, 5 Pickup, 7 Collect, 3 Deliver and 8 Edit. The list is kept
 * by reference; the screen reorders it and notifies.
 */
public class OrdersAdapter3 extends RecyclerView.Adapter<OrdersAdapter3.OrderHolder> {
    /**
     * The codes are not in index order. For example, the fifth button (index 4) sends 7 and the
     * sixth (index 5) sends 3, and the listener sees only these codes.
     */
    private static final int[] ACTIONS = {1, 2, 4, 5, 7, 3, 8};
    /**
     * Must keep the same length and order as ACTIONS, since button i is labelled TEXTS[i] and
     * sends ACTIONS[i]. A shorter TEXTS throws ArrayIndexOutOfBoundsException when a holder is
     * made.
     */
    private static final int[] TEXTS = {R.string.adp_map, R.string.adp_notify, R.string.adp_accept, R.string.adp_pickup,
            R.string.adp_collect, R.string.adp_deliver, R.string.adp_edit};
    private final List<Order> orders;
    private final RefreshListener listener;
    private final Context context;

    public OrdersAdapter3(List<Order> orders, RefreshListener listener, Context context) {
        this.orders = orders;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_action, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, final int position) {
        final Order order = orders.get(position);
        holder.titleText.setText("#" + order.getIdOrMId() + " " + (order.getCustomer() == null ? "" : order.getCustomer().getName()));
        holder.detailText.setText(order.getCustomer() == null ? "" : order.getCustomer().getAddress());
        // With a status, the value is its name, two spaces, then the amount. Without one, it is
        // the amount alone.
        holder.valueText.setText((order.getStatus() == null ? "" : order.getStatus().getName() + "  ")
                + AppUtils.formatAmount(order.getOrder_total_amount_after_tax()));
        for (int i = 0; i < ACTIONS.length; i++) {
            final int action = ACTIONS[i];
            // Replaced on each bind, so the handler carries the current order and its bind-time
            // position.
            holder.buttons[i].setOnClickListener(v -> listener.onItemClick(order, position, action));
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    class OrderHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;
        /**
         * Sized from ACTIONS, so each code has exactly one button.
         */
        final Button[] buttons = new Button[ACTIONS.length];

        OrderHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            ViewGroup actions = view.findViewById(R.id.row_actions);
            for (int i = 0; i < buttons.length; i++) {
                buttons[i] = new Button(context);
                buttons[i].setText(TEXTS[i]);
                actions.addView(buttons[i]);
            }
            titleText.setTextColor(ViewStyler.getPrimaryColor());
        }
    }
}
