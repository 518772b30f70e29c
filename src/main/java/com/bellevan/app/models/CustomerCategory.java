/*
 * Stores a customer's payment category as a Realm object with an id and a name; getId and getName
 * read through the realmGet$ accessors that implement k1 instead of reading the fields directly.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.k1;

/**
 * The payment category of a customer (cash, credit ...).
 */
public class CustomerCategory extends RealmObject implements k1 {

    private long id;
    private String name;

    public CustomerCategory() {
    }

    public long getId() { return realmGet$id(); }
    public String getName() { return realmGet$name(); }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public String realmGet$name() { return name; }
    @Override public void realmSet$name(String value) { name = value; }
}
