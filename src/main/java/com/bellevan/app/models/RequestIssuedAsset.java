/*
 * Holds the asset a request refers to, as a Realm object: id, asset name, serial number and
 * condition are read and written through overriding realmGet$/realmSet$ pairs, while status and
 * type have only plain getters.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;
import io.realm.r0;

/**
 * The asset a request is about. type (Pending, Approved ...) and status (Delivered ...)
 * are not stored.
 */
public class RequestIssuedAsset extends RealmObject implements r0 {

    private int id;
    private String assetName;
    private String srialNo;
    private String condition;
    /**
     * No setter exists for status or type, so on an object built with the no-argument constructor
     * both stay null.
     */
    private String status;
    private String type;

    public RequestIssuedAsset() {
    }

    public String getStatus() { return status; }
    public String getType() { return type; }

    @Override public int realmGet$id() { return id; }
    @Override public void realmSet$id(int value) { id = value; }
    @Override public String realmGet$assetName() { return assetName; }
    @Override public void realmSet$assetName(String value) { assetName = value; }
    @Override public String realmGet$srialNo() { return srialNo; }
    @Override public void realmSet$srialNo(String value) { srialNo = value; }
    @Override public String realmGet$condition() { return condition; }
    @Override public void realmSet$condition(String value) { condition = value; }
}
