package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * The kind of a request (fuel, leave, discount ...).
 */
public class RequestType extends RealmObject {

    private int id;
    private String name;

    public RequestType() {
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
