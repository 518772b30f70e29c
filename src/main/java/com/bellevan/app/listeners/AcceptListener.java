package com.bellevan.app.listeners;

import com.bellevan.app.models.OrderItem;

import java.util.List;

/**
 * Told which order items were chosen, with the kind of choice.
 */
public interface AcceptListener {
    void onItemsSelected(List<OrderItem> items, int type);
}
