/*
 * Stores a discount policy's id and name in Realm. getId reads through realmGet$id, the realm
 * accessors read and write the two fields directly, and name has no public getter here.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.com_bellevan_app_models_PolicyRealmProxyInterface;

/**
 * How a discount applies: 1 percentage, 2 fixed amount, 3 buy and get.
 */
public class Policy extends RealmObject implements com_bellevan_app_models_PolicyRealmProxyInterface {

    private long id;
    private String name;

    public Policy() {
    }

    public long getId() { return realmGet$id(); }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public String realmGet$name() { return name; }
    @Override public void realmSet$name(String value) { name = value; }
}
