package com.bellevan.app.models.dto;

/**
 * Scanned orders as sent to the server; orders is their JSON.
 */
public class ScanOrderDTO {

    private String orders;

    public void setOrders(String orders) { this.orders = orders; }
}
