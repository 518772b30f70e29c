/*
 * Holds a store as a Realm object with its id, name, address and coordinates, plus two RealmLists:
 * storeItems with StoreProduct entries and storeItemsSummary with StoreProductSummary entries.
 * Every field sits behind an overriding realmGet$/realmSet$ pair, and the three public getters
 * read through those accessors.
 */
package com.bellevan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.o3;

/**
 * A store with what is picked up from it.
 */
public class Store extends RealmObject implements o3 {

    private long id;
    private String address;
    private String name;
    /**
     * latitude and longitude are Strings, so getLatitude and getLongitude return the text
     * unchanged and callers that need numbers must parse it.
     */
    private String latitude;
    private String longitude;
    private RealmList<StoreProduct> storeItems;
    private RealmList<StoreProductSummary> storeItemsSummary;

    public Store() {
    }

    public String getLatitude() { return realmGet$latitude(); }
    public String getLongitude() { return realmGet$longitude(); }
    public String getName() { return realmGet$name(); }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public String realmGet$address() { return address; }
    @Override public void realmSet$address(String value) { address = value; }
    @Override public String realmGet$name() { return name; }
    @Override public void realmSet$name(String value) { name = value; }
    @Override public String realmGet$latitude() { return latitude; }
    @Override public void realmSet$latitude(String value) { latitude = value; }
    @Override public String realmGet$longitude() { return longitude; }
    @Override public void realmSet$longitude(String value) { longitude = value; }
    @Override public RealmList<StoreProduct> realmGet$storeItems() { return storeItems; }
    @Override public void realmSet$storeItems(RealmList<StoreProduct> value) { storeItems = value; }
    @Override public RealmList<StoreProductSummary> realmGet$storeItemsSummary() { return storeItemsSummary; }
    /**
     * Setting either list only replaces that reference and leaves the other list as it is, so
     * nothing here keeps storeItems and storeItemsSummary in step.
     */
    @Override public void realmSet$storeItemsSummary(RealmList<StoreProductSummary> value) {
        storeItemsSummary = value;
    }
}
