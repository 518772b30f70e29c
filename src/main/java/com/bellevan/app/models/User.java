/*
 * Holds the signed-in driver as a Realm object: profile fields (id, name, email, mobile number,
 * salesman name, locale), a position as latitude and longitude strings, links to a Location and a
 * Truck, and a logTime. Public getters read through the realmGet$ accessors so that Realm can
 * serve stored values, while accept_order_alert, configs and isShowPrice have no accessor pair and
 * are read straight from their fields. All writes go through the realmSet$ methods, since the
 * class has no plain setters.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.l1;

/**
 * The signed-in driver. configs, accept_order_alert (minutes) and isShowPrice are not stored.
 */
public class User extends RealmObject implements l1 {

    /**
     * location and truck are links to other Realm objects, and neither has a public getter here,
     * so they are reached only through realmGet$location and realmGet$truck.
     */
    private Location location;
    private Truck truck;
    private long id;
    private String latitude;
    private String longitude;
    private String email;
    private String name;
    private String locale;
    private String salesmanName;
    private String mobileNumber;
    private long logTime;
    /**
     * These three fields have no realmGet$/realmSet$ pair and no setter in this class, so they are
     * not persisted with the user, and their getters return whatever the field itself holds.
     */
    private int accept_order_alert;
    private ModuleConfigs configs;
    private boolean isShowPrice;

    public User() {
    }

    public int getAccept_order_alert() { return accept_order_alert; }
    public ModuleConfigs getConfigs() { return configs; }
    public String getEmail() { return realmGet$email(); }
    public long getId() { return realmGet$id(); }
    public boolean getIsShowPrice() { return isShowPrice; }
    public String getMobileNumber() { return realmGet$mobileNumber(); }
    public String getName() { return realmGet$name(); }
    public String getSalesmanName() { return realmGet$salesmanName(); }
    public String getLatitude() { return realmGet$latitude(); }
    public String getLongitude() { return realmGet$longitude(); }

    @Override public Location realmGet$location() { return location; }
    @Override public void realmSet$location(Location value) { location = value; }
    @Override public Truck realmGet$truck() { return truck; }
    @Override public void realmSet$truck(Truck value) { truck = value; }
    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public String realmGet$latitude() { return latitude; }
    @Override public void realmSet$latitude(String value) { latitude = value; }
    @Override public String realmGet$longitude() { return longitude; }
    @Override public void realmSet$longitude(String value) { longitude = value; }
    @Override public String realmGet$email() { return email; }
    @Override public void realmSet$email(String value) { email = value; }
    @Override public String realmGet$name() { return name; }
    @Override public void realmSet$name(String value) { name = value; }
    @Override public String realmGet$locale() { return locale; }
    @Override public void realmSet$locale(String value) { locale = value; }
    @Override public String realmGet$salesmanName() { return salesmanName; }
    @Override public void realmSet$salesmanName(String value) { salesmanName = value; }
    @Override public String realmGet$mobileNumber() { return mobileNumber; }
    @Override public void realmSet$mobileNumber(String value) { mobileNumber = value; }
    @Override public long realmGet$logTime() { return logTime; }
    @Override public void realmSet$logTime(long value) { logTime = value; }
}
