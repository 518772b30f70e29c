/*
 * Holds a coupon leaflet's server check: its book, customer, route, stock flag, asset quantity and
 * worth before tax, after tax and as tax.
 */
package com.bellevan.app.models.local;

/**
 * A coupon code as checked with the server: its book, customer, stock and worth.
 */
public class CouponCodeResponse {

    /**
     * An int count; nothing in this class limits its range.
     */
    private int avlAssetCustQty;
    private String bookName;
    private long customerId;
    private long id;
    /**
     * An int value with no boolean type; nothing here restricts it to 0 or 1.
     */
    private int inStock;
    /**
     * Held as a String, while the after-tax and tax parts are doubles, so a caller must parse it
     * before doing any arithmetic.
     */
    private String leafWorthOff;
    private double leafWorthOffAftertax;
    private double leafWorthOff_tax;
    private String leafletCode;
    private String routeName;

    public int getAvlAssetCustQty() { return avlAssetCustQty; }
    public String getBookName() { return bookName; }
    public long getCustomerId() { return customerId; }
    public long getId() { return id; }
    public int getInStock() { return inStock; }
    public String getLeafWorthOff() { return leafWorthOff; }
    public double getLeafWorthOffAftertax() { return leafWorthOffAftertax; }
    public double getLeafWorthOff_tax() { return leafWorthOff_tax; }
    public String getLeafletCode() { return leafletCode; }
    public String getRouteName() { return routeName; }
}
