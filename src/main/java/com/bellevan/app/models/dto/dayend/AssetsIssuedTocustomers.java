package com.bellevan.app.models.dto.dayend;

/**
 * An asset issued to a customer during the day.
 */
public class AssetsIssuedTocustomers {

    private double depositAmount;
    private String customerName;
    private String assetName;

    public double getDepositAmount() { return depositAmount; }
    public String getCustomerName() { return customerName; }
    public String getAssetName() { return assetName; }
}
