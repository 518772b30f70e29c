package com.bellevan.app.models.dto.dayend;

/**
 * An asset issued to a customer during the day.
 */
public class AssetsIssuedTocustomers {

    private double depositAmount;

    public double getDepositAmount() { return depositAmount; }
}
