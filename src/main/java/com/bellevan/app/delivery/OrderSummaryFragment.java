/*
 * Abstract base fragment that takes on a set of order, map, refresh and confirm listener roles and
 * supplies a static helper that totals order items and writes the subtotal and tax into two shared
 * TextViews.
 */
package com.bellevan.app.delivery;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.base.listeners.OrderListener;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.ClickHost;
import com.bellevan.app.interfaces.MapListener;
import com.bellevan.app.interfaces.OrderActionListener;
import com.bellevan.app.interfaces.RefreshListener;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderItem;

import java.util.List;

public abstract class OrderSummaryFragment extends BaseFragment implements
        RefreshListener, View.OnClickListener, OrderListener,
        MapListener, OrderActionListener,
        ResponseCallback<List<Order>>, ClickHost.ConfirmListener,
        AddressLookup.AddressLookupListener {

    /**
     * Static views written by calculateTotal; both must be assigned before it runs.
     */
    public static TextView subtotalView;
    public static TextView taxView;

    /**
     * Adds each item's final price to the subtotal and its after-tax value to the tax, then
     * returns amount plus tax. For example, prices 10 and 5, taxes 1 and 0.5 and amount "15" give
     * a subtotal of 15 and tax of 1.5, and return 16.5. A null or empty amount returns the tax
     * alone; an unparsable amount returns 0 and leaves the views unchanged.
     */
    public static double calculateTotal(List<OrderItem> items, String amount) {
        double tax = 0;
        double total = 0;
        double subtotal = 0;
        try {
            for (int i = 0; i < items.size(); i++) {
                subtotal += items.get(i).getFinalPrice();
                tax += items.get(i).getAfterTax();
            }
            if (amount != null && !amount.isEmpty()) {
                total = Double.parseDouble(amount);
            }

            total += tax;
            subtotalView.setText("" + AppUtils.formatAmount(subtotal));
            taxView.setText("" + AppUtils.formatAmount(tax));
        } catch (NumberFormatException e) {
            String localizedMessage = e.getLocalizedMessage();
        }
        return total;
    }

    @Override
    protected int getLayoutId() {
        // Subclasses must override both this and initViews, since these versions throw
        // AbstractMethodError.
        throw new AbstractMethodError();
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        throw new AbstractMethodError();
    }

}
