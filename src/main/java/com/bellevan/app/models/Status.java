/*
 * Builds and reads order status objects: three factory methods each return a fixed id and name
 * pair through the private create helper.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * The status of an order: 1 open, 3 delivered, 9 collected, 10 skipped ...
 */
public class Status extends RealmObject {

    private int id;
    private String name;

    public Status() {
    }

    public int getId() { return id; }
    public String getName() { return name; }

    public static Status createDeliverStatus() { return create(3, "Delivered"); }
    public static Status createCollectStatus() { return create(9, "Collected"); }
    public static Status createSkippedStatus() { return create(10, "Skipped"); }

    /**
     * create writes the private fields directly because Status has no setters, and each call
     * returns a new object; for example, createSkippedStatus gives id 10 with the name "Skipped".
     */
    private static Status create(int id, String name) {
        Status status = new Status();
        status.id = id;
        status.name = name;
        return status;
    }
}
