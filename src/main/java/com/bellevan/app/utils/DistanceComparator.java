package com.bellevan.app.utils;

import com.bellevan.app.models.Order;

import java.util.Comparator;

/**
 * Orders by distance, nearest first.
 */
public class DistanceComparator implements Comparator<Order> {

    @Override
    public int compare(Order a, Order b) {
        return Float.compare(a.getOrder_distance(), b.getOrder_distance());
    }
}
