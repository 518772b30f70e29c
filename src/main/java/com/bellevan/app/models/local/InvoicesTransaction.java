/*
 * Adds to the base entry an invoice's order id, its after-tax amount and its creation date.
 */
package com.bellevan.app.models.local;

import com.bellevan.app.models.ServerDate;

import java.util.Calendar;

/**
 * An invoice in a customer history.
 */
public class InvoicesTransaction extends OrderItemDetail {

    private ServerDate createdDate;
    private double amountAfterTax;
    private long orderId;

    public double getAmountAfterTax() { return amountAfterTax; }
    public long getOrderId() { return orderId; }

    /**
     * Converts createdDate through getDay(); a null createdDate throws NullPointerException.
     */
    public Calendar getCreatedDateCalenderInstance() {
        return createdDate.getDay();
    }
}
