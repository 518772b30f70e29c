/*
 * Persists one customer rating of an order in Realm, linking the order id, customer, merchant,
 * creation date and the place where the rating was created. Public getters call the realmGet$
 * methods instead of reading fields, and those methods read or write the fields directly. This
 * lets a Realm-managed copy that overrides them read the stored values.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.r1;

/**
 * A customer's rating of an order: the order, its customer, merchant, date and where it was
 * created.
 */
public class OrderRating extends RealmObject implements r1 {

    private Customer customer;
    private Merchant merchant;
    /**
     * The field name Order_id, capital O included, is built into realmGet$Order_id and
     * realmSet$Order_id, so renaming the field means renaming both accessors as well.
     */
    private long Order_id;
    private ServerDate order_created_date;
    private String create_address;
    /**
     * Latitude and longitude are primitive doubles, so an unset location reads as 0.0, not null.
     */
    private double create_latitude;
    private double create_longitude;

    public OrderRating() {
    }

    public Customer getCustomer() { return realmGet$customer(); }
    public long getOrder_id() { return realmGet$Order_id(); }
    public ServerDate getOrder_created_date() { return realmGet$order_created_date(); }

    @Override public Customer realmGet$customer() { return customer; }
    @Override public void realmSet$customer(Customer value) { customer = value; }
    @Override public Merchant realmGet$merchant() { return merchant; }
    @Override public void realmSet$merchant(Merchant value) { merchant = value; }
    @Override public long realmGet$Order_id() { return Order_id; }
    @Override public void realmSet$Order_id(long value) { Order_id = value; }
    @Override public ServerDate realmGet$order_created_date() { return order_created_date; }
    @Override public void realmSet$order_created_date(ServerDate value) { order_created_date = value; }
    @Override public String realmGet$create_address() { return create_address; }
    @Override public void realmSet$create_address(String value) { create_address = value; }
    @Override public double realmGet$create_latitude() { return create_latitude; }
    @Override public void realmSet$create_latitude(double value) { create_latitude = value; }
    @Override public double realmGet$create_longitude() { return create_longitude; }
    @Override public void realmSet$create_longitude(double value) { create_longitude = value; }
}
