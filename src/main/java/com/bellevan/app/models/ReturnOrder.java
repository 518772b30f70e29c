/*
 * Collects returned items and the place they were taken back. orderItems starts as an empty list,
 * and getOrderItems hands out that live list rather than a copy, so callers add items to it
 * directly. Setters fill the address, coordinates and order id.
 */
package com.bellevan.app.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods returned from an order, and where they were taken back.
 */
public class ReturnOrder {

    private List<ReturnOrderItem> orderItems = new ArrayList<>();
    private String return_address;
    private double return_latitude;
    private double return_longitude;
    private long mOrderId;

    public List<ReturnOrderItem> getOrderItems() { return orderItems; }
    public void setReturn_address(String return_address) { this.return_address = return_address; }
    public void setReturn_latitude(double return_latitude) { this.return_latitude = return_latitude; }
    public void setReturn_longitude(double return_longitude) { this.return_longitude = return_longitude; }
    public void setmOrderId(long mOrderId) { this.mOrderId = mOrderId; }
}
