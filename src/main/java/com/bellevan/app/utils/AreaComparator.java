package com.bellevan.app.utils;

import com.bellevan.app.models.Order;

import java.util.Comparator;

/**
 * Orders by locality, alphabetically, so each area's orders stand together; orders without one
 * first.
 */
public class AreaComparator implements Comparator<Order> {

    @Override
    public int compare(Order a, Order b) {
        return text(a.getLocality()).compareToIgnoreCase(text(b.getLocality()));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
