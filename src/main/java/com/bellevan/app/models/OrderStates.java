/*
 * Stores one order state as an id and a name in Realm. getId, getName, setId and setName all go
 * through realmGet$ and realmSet$, which read and write the two fields, so a Realm-managed copy
 * can route them to the database.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.p2;

/**
 * A state a scanned order can be in.
 */
public class OrderStates extends RealmObject implements p2 {

    private long id;
    private String name;

    public OrderStates() {
    }

    public long getId() { return realmGet$id(); }
    public String getName() { return realmGet$name(); }
    public void setId(long id) { realmSet$id(id); }
    public void setName(String name) { realmSet$name(name); }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public String realmGet$name() { return name; }
    @Override public void realmSet$name(String value) { name = value; }
}
