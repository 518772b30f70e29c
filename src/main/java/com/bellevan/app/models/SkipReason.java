/*
 * Holds one reason for skipping an order, with an id, a name and a description; setters fill all
 * three, but only id and description can be read back.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * A reason for skipping an order.
 */
public class SkipReason extends RealmObject {

    private long id;
    private String description;
    private String name;

    public SkipReason() {
    }

    public long getId() { return id; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public void setId(long id) { this.id = id; }
    public void setName(String name) { this.name = name; }
}
