/*
 * Builds a product request: the constructor takes the item lines already serialised to JSON, and
 * setters add the request type, customer, load-out, reason, locality and sub-locality, and the
 * address and coordinates where the request was created and finished. The class keeps only the
 * JSON string, not OrderItemDTO objects, so the lines must be serialised before construction and
 * cannot be changed afterwards except by building a new request. requestType is a plain int, so
 * codes such as 5, 20 for free goods or 21 for damaged goods are passed through unchecked.
 */
package com.bellevan.app.models.dto;

/**
 * A product request (5, 20 free goods, 21 damaged goods) as sent to the server; items is the JSON of
 * its OrderItemDTOs.
 */
public class ProductRequestDTO {

    private String items;
    private String create_address;
    private double create_order_lat;
    private double create_order_lng;
    private long customerId;
    private String final_address;
    private double final_order_lat;
    private double final_order_lng;
    private long loadOutId;
    private String locality;
    private String reason;
    private int requestType;
    private String sub_locality;

    public ProductRequestDTO(String items) {
        this.items = items;
    }

    public void setCreate_address(String create_address) { this.create_address = create_address; }
    public void setCreate_order_lat(double create_order_lat) { this.create_order_lat = create_order_lat; }
    public void setCreate_order_lng(double create_order_lng) { this.create_order_lng = create_order_lng; }
    public void setCustomerId(long customerId) { this.customerId = customerId; }
    public void setFinal_address(String final_address) { this.final_address = final_address; }
    public void setFinal_order_lat(double final_order_lat) { this.final_order_lat = final_order_lat; }
    public void setFinal_order_lng(double final_order_lng) { this.final_order_lng = final_order_lng; }
    public void setLoadOutId(long loadOutId) { this.loadOutId = loadOutId; }
    public void setLocality(String locality) { this.locality = locality; }
    public void setReason(String reason) { this.reason = reason; }
    public void setRequestType(int requestType) { this.requestType = requestType; }
    public void setSub_locality(String sub_locality) { this.sub_locality = sub_locality; }
}
