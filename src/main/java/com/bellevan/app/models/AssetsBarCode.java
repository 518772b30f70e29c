/*
 * Holds an asset type's bar code, price and tax as a Realm record; its getters read the fields
 * directly.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * An asset type with its bar code, unit price and tax.
 */
public class AssetsBarCode extends RealmObject {

    /**
     * Tax rate as a percentage, kept apart from unitPrice.
     */
    private double assetTaxPercentage;
    private String barCode;
    private int id;
    private String name;
    private double unitPrice;

    public AssetsBarCode() {
    }

    public double getAssetTaxPercentage() { return assetTaxPercentage; }
    public String getBarCode() { return barCode; }
    public int getId() { return id; }
    public String getName() { return name; }
    public double getUnitPrice() { return unitPrice; }
}
