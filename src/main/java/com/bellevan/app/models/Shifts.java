/*
 * Holds a shift as a Realm object that links a ShiftDriver, a Route and start and end ServerDate
 * values, along with its name, status and driver count. Every field is reached only through
 * overriding realmGet$/realmSet$ pairs; there are no plain getters. Because the times are
 * ServerDate values, callers can use getDay to compare shifts by calendar day rather than by exact
 * time.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.com_bellevan_app_models_ShiftsRealmProxyInterface;

/**
 * A shift: its driver, route and start and end times.
 */
public class Shifts extends RealmObject implements com_bellevan_app_models_ShiftsRealmProxyInterface {

    private long id;
    /**
     * num_of_drivers is a separate stored count and is not derived from driver, which holds a
     * single ShiftDriver.
     */
    private long num_of_drivers;
    private String name;
    private String status;
    private ShiftDriver driver;
    private Route route;
    private ServerDate startTime;
    private ServerDate endTime;

    public Shifts() {
    }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public long realmGet$num_of_drivers() { return num_of_drivers; }
    @Override public void realmSet$num_of_drivers(long value) { num_of_drivers = value; }
    @Override public String realmGet$name() { return name; }
    @Override public void realmSet$name(String value) { name = value; }
    @Override public String realmGet$status() { return status; }
    @Override public void realmSet$status(String value) { status = value; }
    @Override public ShiftDriver realmGet$driver() { return driver; }
    @Override public void realmSet$driver(ShiftDriver value) { driver = value; }
    @Override public Route realmGet$route() { return route; }
    @Override public void realmSet$route(Route value) { route = value; }
    @Override public ServerDate realmGet$startTime() { return startTime; }
    @Override public void realmSet$startTime(ServerDate value) { startTime = value; }
    @Override public ServerDate realmGet$endTime() { return endTime; }
    @Override public void realmSet$endTime(ServerDate value) { endTime = value; }
}
