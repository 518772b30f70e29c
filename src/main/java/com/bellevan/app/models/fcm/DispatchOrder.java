/*
 * Stores a dispatch push message's id, title and description as a Realm object. All reads and
 * writes go through the realmGet$ and realmSet$ accessors.
 */
package com.bellevan.app.models.fcm;

import io.realm.RealmObject;
import io.realm.l4;

/**
 * The custom data of a dispatch push message.
 */
public class DispatchOrder extends RealmObject implements l4 {

    /**
     * These fields are private backing values; code should use the accessors below rather than the
     * fields.
     */
    private String notification_id;
    private String title;
    private String description;

    /**
     * Realm requires a public no-argument constructor to create instances.
     */
    public DispatchOrder() {
    }

    /**
     * The getters call realmGet$ instead of reading fields, because Realm's generated proxies
     * override those accessors for managed objects.
     */
    public String getDescription() { return realmGet$description(); }
    public String getNotification_id() { return realmGet$notification_id(); }
    public String getTitle() { return realmGet$title(); }

    @Override public String realmGet$notification_id() { return notification_id; }
    @Override public void realmSet$notification_id(String value) { notification_id = value; }
    @Override public String realmGet$title() { return title; }
    @Override public void realmSet$title(String value) { title = value; }
    @Override public String realmGet$description() { return description; }
    @Override public void realmSet$description(String value) { description = value; }
}
