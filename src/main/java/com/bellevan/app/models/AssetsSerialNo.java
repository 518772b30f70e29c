package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * One serial number of an asset, with its unit price and tax.
 */
public class AssetsSerialNo extends RealmObject {

    private String serialNo;
    private double tax_percentage;
    private double unit_price;

    public AssetsSerialNo() {
    }

    public String getSerialNo() { return serialNo; }
    public double getTax_percentage() { return tax_percentage; }
    public double getUnit_price() { return unit_price; }
}
