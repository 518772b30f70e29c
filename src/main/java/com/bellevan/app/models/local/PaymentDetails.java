/*
 * Holds two balances and only returns them.
 */
package com.bellevan.app.models.local;

/**
 * What a customer owes.
 */
public class PaymentDetails {

    /**
     * Both values are doubles that default to 0.0 when they were never filled.
     */
    private double coupon_book_balance;
    private double outstandingAmount;

    public double getCoupon_book_balance() { return coupon_book_balance; }
    public double getOutstandingAmount() { return outstandingAmount; }
}
