package com.bellevan.app.adapters;

import com.bellevan.app.listeners.OrderItemListener;
import com.bellevan.app.models.OrderItem;

import java.util.List;

/**
 * The free products of a request, shown as order items.
 */
public class FreeProductAdapter extends OrderItemsAdapter {

    public FreeProductAdapter(List<OrderItem> items, OrderItemListener listener) {
        super(items, listener);
    }
}
