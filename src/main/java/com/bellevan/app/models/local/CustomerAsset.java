/*
 * Holds one asset delivered to a customer: its name, its quantity and the delivery date.
 */
package com.bellevan.app.models.local;

import com.bellevan.app.models.ServerDate;

import java.util.Calendar;

/**
 * An asset delivered to a customer.
 */
public class CustomerAsset {

    private ServerDate deliverOn;
    private String assetName;
    private double quantity;

    public String getAssetName() { return assetName; }
    public double getQuantity() { return quantity; }

    /**
     * Converts the stored ServerDate with getDay(); a missing deliverOn throws
     * NullPointerException here.
     */
    public Calendar getDeliverOnCalenderInstance() {
        return deliverOn.getDay();
    }
}
