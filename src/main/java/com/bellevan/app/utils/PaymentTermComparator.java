/*
 * Sorts orders by payment term name, ignoring case; a missing term or a missing name counts as
 * empty text.
 */
package com.bellevan.app.utils;

import com.bellevan.app.models.Order;

import java.util.Comparator;

/**
 * Orders by payment term name, alphabetically; orders without one first.
 */
public class PaymentTermComparator implements Comparator<Order> {

    @Override
    public int compare(Order a, Order b) {
        // Names that differ only in case, such as Cash and cash, compare as 0.
        return text(a.getPayment_term() == null ? null : a.getPayment_term().getPayment_name())
                .compareToIgnoreCase(text(b.getPayment_term() == null ? null : b.getPayment_term().getPayment_name()));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
