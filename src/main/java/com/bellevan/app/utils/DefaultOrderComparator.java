package com.bellevan.app.utils;

import com.bellevan.app.models.Order;

import java.util.Comparator;

/**
 * Orders by the amount stored for sorting (Order.setOrder_amount_sorting), lowest first.
 */
public class DefaultOrderComparator implements Comparator<Order> {

    @Override
    public int compare(Order a, Order b) {
        return Double.compare(a.getOrder_amount_sorting(), b.getOrder_amount_sorting());
    }
}
