package com.bellevan.app.listeners;

import com.bellevan.app.models.OrderItem;

/**
 * Told that an order item row was tapped.
 */
public interface OrderItemListener {
    void onOrderItemClicked(OrderItem item);
}
