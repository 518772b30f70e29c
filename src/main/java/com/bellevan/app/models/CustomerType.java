/*
 * Stores a customer's kind as a Realm object with an id and a name; getId and getName delegate to
 * the realmGet$ accessors rather than reading the fields themselves.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.l3;

/**
 * The kind of a customer.
 */
public class CustomerType extends RealmObject implements l3 {

    private long id;
    private String name;

    public CustomerType() {
    }

    public long getId() { return realmGet$id(); }
    public String getName() { return realmGet$name(); }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public String realmGet$name() { return name; }
    @Override public void realmSet$name(String value) { name = value; }
}
