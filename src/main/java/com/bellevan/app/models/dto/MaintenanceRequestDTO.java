/*
 * Builds a maintenance request for one vehicle, given by an int id, with a free-text reason.
 * Setters add the locality, sub-locality and the address and coordinates where the request was
 * created and finished, and any coordinate not set is sent as 0.0 while any string not set is sent
 * as null.
 */
package com.bellevan.app.models.dto;

/**
 * A vehicle maintenance request as sent to the server.
 */
public class MaintenanceRequestDTO {

    private int vehicleId;
    private String reason;
    private String locality;
    private String sub_locality;
    private double create_order_lat;
    private double create_order_lng;
    private String create_address;
    private double final_order_lat;
    private double final_order_lng;
    private String final_address;

    public MaintenanceRequestDTO(int vehicleId, String reason) {
        this.vehicleId = vehicleId;
        this.reason = reason;
    }

    public void setCreate_address(String create_address) { this.create_address = create_address; }
    public void setCreate_order_lat(double create_order_lat) { this.create_order_lat = create_order_lat; }
    public void setCreate_order_lng(double create_order_lng) { this.create_order_lng = create_order_lng; }
    public void setFinal_address(String final_address) { this.final_address = final_address; }
    public void setFinal_order_lat(double final_order_lat) { this.final_order_lat = final_order_lat; }
    public void setFinal_order_lng(double final_order_lng) { this.final_order_lng = final_order_lng; }
    public void setLocality(String locality) { this.locality = locality; }
    public void setSub_locality(String sub_locality) { this.sub_locality = sub_locality; }
}
