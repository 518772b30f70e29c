/*
 * Stores a discount as a Realm object: its policy, an active flag, van, route and applicability
 * strings, a quantity range, a text discount and a numeric amount, a type, a promotion code, terms
 * and a name. Public getters for amount, id, the quantity bounds, name and policy delegate to the
 * realmGet$ accessors that implement m1. The other fields are reached only through those accessor
 * pairs. Nothing here applies the discount or tests a quantity against the range.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.m1;

/**
 * A discount the company offers: its policy, quantity range and amount.
 */
public class Discount extends RealmObject implements m1 {

    private long id;
    private Policy policy;
    /**
     * The active flag is a long, not a boolean, so callers compare its value.
     */
    private long isActive;
    /**
     * Van and route are plain strings here, whereas DiscountDynamic holds the route as a linked
     * Route object.
     */
    private String van;
    private String route;
    private String applicable;
    /**
     * The bounds are not checked against each other, so realmSet$minQuantity accepts a value above
     * maxQuantity, and nothing here orders them.
     */
    private long minQuantity;
    private long maxQuantity;
    /**
     * The discount is stored twice: once as the discount string and once as the amount double. No
     * setter keeps the two consistent.
     */
    private String discount;
    private double amount;
    private DiscountType discountType;
    private String promotionCode;
    private String termsAndConditions;
    private String name;

    public Discount() {
    }

    /**
     * Sets only id and name, writing the fields directly rather than through realmSet$. Every
     * other field keeps its Java default: null for objects and strings, 0 for longs and 0.0 for
     * amount.
     */
    public Discount(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Each public getter returns whatever its matching realmGet$ method returns, so if that
     * accessor is overridden, callers of the getter see the overriding result.
     */
    public double getAmount() { return realmGet$amount(); }
    public long getId() { return realmGet$id(); }
    public long getMaxQuantity() { return realmGet$maxQuantity(); }
    public long getMinQuantity() { return realmGet$minQuantity(); }
    public String getName() { return realmGet$name(); }
    public Policy getPolicy() { return realmGet$policy(); }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public Policy realmGet$policy() { return policy; }
    @Override public void realmSet$policy(Policy value) { policy = value; }
    @Override public long realmGet$isActive() { return isActive; }
    @Override public void realmSet$isActive(long value) { isActive = value; }
    @Override public String realmGet$van() { return van; }
    @Override public void realmSet$van(String value) { van = value; }
    @Override public String realmGet$route() { return route; }
    @Override public void realmSet$route(String value) { route = value; }
    @Override public String realmGet$applicable() { return applicable; }
    @Override public void realmSet$applicable(String value) { applicable = value; }
    @Override public long realmGet$minQuantity() { return minQuantity; }
    @Override public void realmSet$minQuantity(long value) { minQuantity = value; }
    @Override public long realmGet$maxQuantity() { return maxQuantity; }
    @Override public void realmSet$maxQuantity(long value) { maxQuantity = value; }
    @Override public String realmGet$discount() { return discount; }
    @Override public void realmSet$discount(String value) { discount = value; }
    @Override public double realmGet$amount() { return amount; }
    @Override public void realmSet$amount(double value) { amount = value; }
    @Override public DiscountType realmGet$discountType() { return discountType; }
    @Override public void realmSet$discountType(DiscountType value) { discountType = value; }
    @Override public String realmGet$promotionCode() { return promotionCode; }
    @Override public void realmSet$promotionCode(String value) { promotionCode = value; }
    @Override public String realmGet$termsAndConditions() { return termsAndConditions; }
    @Override public void realmSet$termsAndConditions(String value) { termsAndConditions = value; }
    @Override public String realmGet$name() { return name; }
    @Override public void realmSet$name(String value) { name = value; }
}
