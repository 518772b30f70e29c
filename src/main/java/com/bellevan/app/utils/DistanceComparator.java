package com.bellevan.app.utils;

import com.bellevan.app.models.Order;

import java.util.Comparator;

/**
 * Orders by distance, farthest first (the journey plan's "Farthest"; reversed, "Closest").
 */
public class DistanceComparator implements Comparator<Order> {

    @Override
    public int compare(Order a, Order b) {
        return Float.compare(b.getOrder_distance(), a.getOrder_distance());
    }
}
