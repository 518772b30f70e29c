/*
 * Compares ids with Long.compare, avoiding the overflow that subtracting two longs could cause.
 */
package com.bellevan.app.utils;

import com.bellevan.app.models.Order;

import java.util.Comparator;

/**
 * Orders by id, lowest first.
 */
public class OrderIdComparator implements Comparator<Order> {

    @Override
    public int compare(Order a, Order b) {
        return Long.compare(a.getId(), b.getId());
    }
}
