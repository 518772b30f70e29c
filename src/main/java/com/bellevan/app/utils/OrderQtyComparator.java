/*
 * Total quantities compared with Long.compare, so equal totals give zero and a stable sort keeps
 * their order.
 */
package com.bellevan.app.utils;

import com.bellevan.app.models.Order;

import java.util.Comparator;

/**
 * Orders by total quantity, lowest first.
 */
public class OrderQtyComparator implements Comparator<Order> {

    @Override
    public int compare(Order a, Order b) {
        return Long.compare(a.getTotalQty(), b.getTotalQty());
    }
}
