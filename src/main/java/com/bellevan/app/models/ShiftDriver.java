/*
 * Holds the id, name and username of a shift's driver as a Realm object. Each field is read and
 * written only through its overriding realmGet$/realmSet$ pair, and there are no plain getters, so
 * code reaches the values through those accessors.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.com_bellevan_app_models_ShiftDriverRealmProxyInterface;

/**
 * A driver assigned to a shift.
 */
public class ShiftDriver extends RealmObject
        implements com_bellevan_app_models_ShiftDriverRealmProxyInterface {

    private long id;
    private String name;
    private String username;

    public ShiftDriver() {
    }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public String realmGet$name() { return name; }
    @Override public void realmSet$name(String value) { name = value; }
    @Override public String realmGet$username() { return username; }
    @Override public void realmSet$username(String value) { username = value; }
}
