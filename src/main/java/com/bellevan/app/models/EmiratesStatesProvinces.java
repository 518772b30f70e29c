/*
 * Stores a state or province as a Realm object with an id and a name; getId and getName go through
 * the realmGet$ accessors that implement o1, and those accessors simply return the fields.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.o1;

/**
 * A state or province a customer can be in.
 */
public class EmiratesStatesProvinces extends RealmObject implements o1 {

    private long id;
    private String name;

    public EmiratesStatesProvinces() {
    }

    public long getId() { return realmGet$id(); }
    public String getName() { return realmGet$name(); }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public String realmGet$name() { return name; }
    @Override public void realmSet$name(String value) { name = value; }
}
