/*
 * Holds one coupon leaflet of the load-out: its code, its book and its after-tax worth.
 */
package com.bellevan.app.models.dto.dayend;

/**
 * A coupon code of the load-out (isRedeamed: 1).
 */
public class LoadOutCouponCodes {

    /**
     * Stored as an int flag rather than a boolean; nothing here limits it to 0 or 1.
     */
    private int isRedeamed;
    private String leafletCode;
    private String bookName;
    private double leafWorthOffAftertax;

    public int getIsRedeamed() { return isRedeamed; }
    public String getLeafletCode() { return leafletCode; }
    public String getBookName() { return bookName; }
    public double getLeafWorthOffAftertax() { return leafWorthOffAftertax; }
}
