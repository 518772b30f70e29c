/*
 * Holds one redeemed coupon leaflet: its code, its book and the redemption date.
 */
package com.bellevan.app.models.local;

import com.bellevan.app.models.ServerDate;

import java.util.Calendar;

/**
 * A coupon code a customer redeemed.
 */
public class CustomerCouponCode {

    private ServerDate redeemedOn;
    private String leafletCode;
    private String bookName;

    public String getLeafletCode() { return leafletCode; }
    public String getBookName() { return bookName; }

    /**
     * Converts redeemedOn through getDay(); if redeemedOn is null, this throws
     * NullPointerException.
     */
    public Calendar getRedeemedOnCalenderInstance() {
        return redeemedOn.getDay();
    }
}
