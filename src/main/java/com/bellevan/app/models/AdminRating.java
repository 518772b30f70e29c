/*
 * Holds one admin's rating of an order as a Realm record. Each public getter reads its value
 * through the matching realmGet$ accessor, which reads the private field.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.com_bellevan_app_models_AdminRatingRealmProxyInterface;
import io.realm.o0;

/**
 * A rating an admin gave a delivered order, with its rule, customer and date.
 */
public class AdminRating extends RealmObject
        implements o0, com_bellevan_app_models_AdminRatingRealmProxyInterface {

    /**
     * Id of the rated order, kept as a plain number rather than a link to an Order record.
     */
    private long order_id;
    /**
     * Link to the RatingRule record the rating was given under; null until one is set.
     */
    private RatingRule rule;
    /**
     * The rating is held as text, so callers must parse it when they need a number.
     */
    private String rating;
    private String comments;
    private Customer customer;
    private ServerDate date;
    /**
     * admin_id has no public getter; it is read and written only through its accessors below.
     */
    private long admin_id;
    private String admin_name;

    public AdminRating() {
    }

    /**
     * The getters go through the accessors rather than the fields because Realm's managed proxies
     * override those accessors to read the stored values.
     */
    public String getAdmin_name() { return realmGet$admin_name(); }
    public String getComments() { return realmGet$comments(); }
    public Customer getCustomer() { return realmGet$customer(); }
    public ServerDate getDate() { return realmGet$date(); }
    public long getOrder_id() { return realmGet$order_id(); }
    public String getRating() { return realmGet$rating(); }
    public RatingRule getRule() { return realmGet$rule(); }

    @Override public long realmGet$order_id() { return order_id; }
    @Override public void realmSet$order_id(long value) { order_id = value; }
    @Override public RatingRule realmGet$rule() { return rule; }
    @Override public void realmSet$rule(RatingRule value) { rule = value; }
    @Override public String realmGet$rating() { return rating; }
    @Override public void realmSet$rating(String value) { rating = value; }
    @Override public String realmGet$comments() { return comments; }
    @Override public void realmSet$comments(String value) { comments = value; }
    @Override public Customer realmGet$customer() { return customer; }
    @Override public void realmSet$customer(Customer value) { customer = value; }
    @Override public ServerDate realmGet$date() { return date; }
    @Override public void realmSet$date(ServerDate value) { date = value; }
    @Override public long realmGet$admin_id() { return admin_id; }
    @Override public void realmSet$admin_id(long value) { admin_id = value; }
    @Override public String realmGet$admin_name() { return admin_name; }
    @Override public void realmSet$admin_name(String value) { admin_name = value; }
}
