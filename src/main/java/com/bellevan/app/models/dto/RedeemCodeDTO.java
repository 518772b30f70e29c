/*
 * Carries one coupon redemption: the codes string, the customer, load-out and product ids, the
 * address and latitude and longitude where it happened, and an order id. Every id except orderId
 * is a string here, so a numeric id must be converted by the caller, while orderId is an int.
 */
package com.bellevan.app.models.dto;

/**
 * Coupon codes redeemed by a customer, as sent to the server.
 */
public class RedeemCodeDTO {

    private String address;
    private String codes;
    private String customerId;
    private String latitude;
    private String loadoutId;
    private String longitude;
    private int orderId;
    private String productId;

    public void setAddress(String address) { this.address = address; }
    public void setCodes(String codes) { this.codes = codes; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLoadoutId(String loadoutId) { this.loadoutId = loadoutId; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setOrderId(int orderId) { this.orderId = orderId; }
    public void setProductId(String productId) { this.productId = productId; }
}
