/*
 * Stores a payment term as an id and a name in Realm. Only the name has a public getter, and it
 * reads through realmGet$payment_name; the realm accessors read and write the fields directly.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.n2;

/**
 * The payment term of an order.
 */
public class PaymentTerm extends RealmObject implements n2 {

    private long payment_id;
    private String payment_name;

    public PaymentTerm() {
    }

    public String getPayment_name() { return realmGet$payment_name(); }

    @Override public long realmGet$payment_id() { return payment_id; }
    @Override public void realmSet$payment_id(long value) { payment_id = value; }
    @Override public String realmGet$payment_name() { return payment_name; }
    @Override public void realmSet$payment_name(String value) { payment_name = value; }
}
