package com.bellevan.app.interfaces;

import com.bellevan.app.models.Order;
import com.bellevan.app.models.OrderMapObject;

/**
 * Told what to do with an order: an action code for it, or a row action from the order list
 * (from 1 detail, 2 map, 3 bulk selection).
 */
public interface OrderActionListener {
    void onOrderAction(Order order, int action);

    void onOrderSelected(Order order, OrderMapObject mapObject, int actionType, int from);
}
