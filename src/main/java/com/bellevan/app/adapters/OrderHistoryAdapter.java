/*
 * Binds invoice history rows in R.layout.row_action layout. Each list element is cast to
 * InvoicesTransaction, so the list must hold only that subtype of OrderItemDetail. Every row gets
 * Re-Order and Return buttons, built once per holder. All Re-Order buttons share one click
 * listener from the screen, which tells rows apart by the invoice stored in the button's tag.
 * Return builds a ReturnOrder on demand from the locally stored orders and passes it, with the row
 * position, to the ReturnOrderListener unless hint mode is on.
 */
package com.bellevan.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milenow.app.R;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.listeners.ReturnOrderListener;
import com.bellevan.app.models.Company;
import com.bellevan.app.models.LanguageLabels;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.models.ReturnOrder;
import com.bellevan.app.models.ReturnOrderItem;
import com.bellevan.app.models.local.InvoicesTransaction;
import com.bellevan.app.models.local.OrderItemDetail;
import com.bellevan.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's past invoices: order number, date and amount. Re-Order hands the invoice, as the
 * button's tag, to the screen's click listener; Return asks the listener to return every item of
 * the invoice's order, as stored locally (in hint mode it shows its hint instead).
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.HistoryHolder> {
    private final Context context;
    private final MainActivity activity;
    private final List<OrderItemDetail> items;
    /**
     * Local store that returnOrderFor reads again each time Return is pressed.
     */
    private final RealmHelper database;
    private final Company company;
    private final ReturnOrderListener listener;
    private final ArrayList<LanguageLabels> labels;
    /**
     * One listener for every Re-Order button; it learns which invoice was pressed only from the
     * view tag.
     */
    private final View.OnClickListener reorderListener;
    private final AppPreferences preferences;

    public OrderHistoryAdapter(Context context, MainActivity activity, List<OrderItemDetail> items, RealmHelper database,
                               Company company, ReturnOrderListener listener, ArrayList<LanguageLabels> labels,
                               View.OnClickListener reorderListener) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.database = database;
        this.company = company;
        this.listener = listener;
        this.labels = labels;
        this.reorderListener = reorderListener;
        preferences = new AppPreferences(context);
    }

    /**
     * Turns a string resource id into display text by passing the resource string through
     * AppUtils.translate with the labels.
     */
    private String label(int text) {
        return AppUtils.translate(context.getString(text), labels);
    }

    /**
     * Sets the invoice's order id, then walks every stored order and, for each whose getIdOrMId()
     * equals that id, copies the product id and quantity of each item into a new ReturnOrderItem.
     * An order holding 3 of product 7 and 1 of product 9 yields two return items, (7, 3) and (9,
     * 1). If no order matches, the result has the order id and no items; if several match, all
     * their items are added. It relies on a new ReturnOrder's getOrderItems() already being a
     * list.
     */
    private ReturnOrder returnOrderFor(InvoicesTransaction invoice) {
        ReturnOrder returnOrder = new ReturnOrder();
        returnOrder.setmOrderId(invoice.getOrderId());
        for (Order order : database.getOrders()) {
            if (order.getIdOrMId() == invoice.getOrderId()) {
                for (OrderItem item : order.getOrderItems()) {
                    ReturnOrderItem returnItem = new ReturnOrderItem();
                    returnItem.setProduct_id(item.getProduct().getId());
                    returnItem.setQuantity(item.getQuantity());
                    returnOrder.getOrderItems().add(returnItem);
                }
            }
        }
        return returnOrder;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_action, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, final int position) {
        // Throws ClassCastException if an element is another OrderItemDetail type; final so the
        // Return lambda captures this row's invoice.
        final InvoicesTransaction invoice = (InvoicesTransaction) items.get(position);
        String language = preferences.getLanguage(context);
        // Title is the translated order label, " #", and the order id localized for the saved
        // language.
        holder.titleText.setText(label(R.string.adp_order) + " #" + AppUtils.localizeText(String.valueOf(invoice.getOrderId()), language));
        // The created date is formatted as two-digit day, two-digit month and four-digit year
        // joined by dashes, and only then localized as text.
        holder.detailText.setText(AppUtils.localizeText(
                DateFormat.format("dd-MM-yyyy", invoice.getCreatedDateCalenderInstance()).toString(), language));
        holder.valueText.setText(AppUtils.localizeText(AppUtils.formatAmount(invoice.getAmountAfterTax()), language));
        // Reset on every bind because holders are recycled; a stale tag would make the shared
        // listener re-order the wrong invoice.
        holder.reorderButton.setTag(invoice);
        holder.reorderButton.setOnClickListener(reorderListener);
        // The position is the one captured at this bind; the hint setting is read when the button
        // is clicked.
        holder.returnButton.setOnClickListener(v -> {
            if (preferences.isHintEnabled(context)) {
                activity.showHint(v, label(R.string.adp_return));
            } else {
                listener.onReturnRequested(returnOrderFor(invoice), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView titleText, detailText, valueText;
        final Button reorderButton, returnButton;

        HistoryHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.row_title);
            detailText = view.findViewById(R.id.row_detail);
            valueText = view.findViewById(R.id.row_value);
            ViewGroup actions = view.findViewById(R.id.row_actions);
            // Buttons are created and added to row_actions only here, once per holder, so reuse
            // never stacks extra buttons.
            reorderButton = new Button(context);
            reorderButton.setText(label(R.string.adp_reorder));
            actions.addView(reorderButton);
            returnButton = new Button(context);
            returnButton.setText(label(R.string.adp_return));
            actions.addView(returnButton);
            // Colours the title only when a non-empty primary colour exists; Color.parseColor
            // throws IllegalArgumentException on unparsable text.
            if (company != null && !TextUtils.isEmpty(company.getColorPrimary())) {
                titleText.setTextColor(Color.parseColor(company.getColorPrimary()));
            }
        }
    }
}
