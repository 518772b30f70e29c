/*
 * Groups several finished orders, as OrderFinalizeObject entries, into one submission with a
 * shared signature, delivery picture, final address and final latitude and longitude, the
 * coordinates here being strings. Every field is write-only and starts null, and setMultiOrders
 * keeps the caller's list itself, so changes made to that list after the call are seen here.
 */
package com.bellevan.app.models.dto;

import com.bellevan.app.models.OrderFinalizeObject;

import java.util.List;

/**
 * Orders finished together, with the signature, picture and place.
 */
public class MultiOrderDTO {

    private String delivery_picture;
    private String final_address;
    private String final_latitude;
    private String final_longitude;
    private List<OrderFinalizeObject> multiOrders;
    private String signature;

    public void setDelivery_picture(String delivery_picture) { this.delivery_picture = delivery_picture; }
    public void setFinal_address(String final_address) { this.final_address = final_address; }
    public void setFinal_latitude(String final_latitude) { this.final_latitude = final_latitude; }
    public void setFinal_longitude(String final_longitude) { this.final_longitude = final_longitude; }
    public void setMultiOrders(List<OrderFinalizeObject> multiOrders) { this.multiOrders = multiOrders; }
    public void setSignature(String signature) { this.signature = signature; }
}
