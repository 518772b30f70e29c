package com.bellevan.app.utils;

import com.bellevan.app.models.ScanOrder;

import java.util.Comparator;

/**
 * Scanned orders by their verification result, so orders with the same result stand together;
 * those without a result first.
 */
public class ScanOrderComparator implements Comparator<ScanOrder> {

    @Override
    public int compare(ScanOrder a, ScanOrder b) {
        return text(a.getVerify()).compareTo(text(b.getVerify()));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
