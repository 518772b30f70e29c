/*
 * Stores a vehicle in Realm with an id, name, number and modal string, exposed only through
 * getters, so this class gives no way to change them.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * A vehicle of the company.
 */
public class Vehicle extends RealmObject {

    private long id;
    private String modal;
    private String name;
    private String number;

    public Vehicle() {
    }

    public long getId() { return id; }
    public String getModal() { return modal; }
    public String getName() { return name; }
    public String getNumber() { return number; }
}
