package com.bellevan.app.listeners;

import com.bellevan.app.models.OrderItem;

/**
 * Told that an order item's quantity changed.
 */
public interface ItemCallback {
    void onItemQuantityChanged(OrderItem item, int newQuantity);
}
