/*
 * Holds the company's country record as a Realm object: a name and centre latitude and longitude
 * kept as strings, with getters and no setters.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * The company's country: its name and centre coordinates.
 */
public class CompanyObject extends RealmObject {

    private String country_lat;
    private String country_lng;
    private String name;

    public CompanyObject() {
    }

    public String getCountry_lat() { return country_lat; }
    public String getCountry_lng() { return country_lng; }
    public String getName() { return name; }
}
