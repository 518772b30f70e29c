/*
 * Holds one transaction behind a term sum as a read-only Realm object, with amounts with and
 * without tax, item name, quantity and order id, and no setters.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * One transaction behind a TermWiseTerms sum.
 */
public class TermWiseTransactions extends RealmObject {

    private double item_amt;
    private double item_amt_without_tax;
    private String item_name;
    /**
     * item_qty is a double, so fractional quantities are kept.
     */
    private double item_qty;
    private long order_id;

    public TermWiseTransactions() {
    }

    public double getItem_amt() { return item_amt; }
    public double getItem_amt_without_tax() { return item_amt_without_tax; }
    public String getItem_name() { return item_name; }
    public double getItem_qty() { return item_qty; }
    public long getOrder_id() { return order_id; }
}
