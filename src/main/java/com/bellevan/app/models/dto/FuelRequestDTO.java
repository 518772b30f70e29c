/*
 * Builds a fuel request for one vehicle, given by id, and keeps amount, grade and liter as strings
 * exactly as passed, with no parsing or checks. Setters then add the locality, sub-locality and
 * the address and coordinates at creation and at finish, and unset coordinates stay 0.0 while
 * unset strings stay null.
 */
package com.bellevan.app.models.dto;

/**
 * A fuel request as sent to the server.
 */
public class FuelRequestDTO {

    private long vehicleId;
    private String amount;
    private String grade;
    private String liter;
    private String locality;
    private String sub_locality;
    private double create_order_lat;
    private double create_order_lng;
    private String create_address;
    private double final_order_lat;
    private double final_order_lng;
    private String final_address;

    /**
     * The string arguments come in the order amount, grade, liter, and since all three are
     * strings, swapping two of them still compiles.
     */
    public FuelRequestDTO(long vehicleId, String amount, String grade, String liter) {
        this.vehicleId = vehicleId;
        this.amount = amount;
        this.grade = grade;
        this.liter = liter;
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
