package com.bellevan.app.interfaces;

import com.bellevan.app.models.Order;

/**
 * Told that an order row was tapped, with its position and action code.
 */
public interface RefreshListener {
    void onItemClick(Order order, int position, int action);
}
