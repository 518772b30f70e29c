/*
 * Carries one scanned order: setters fill the tracking id, address, coordinates, order id and
 * state id, while response_msg and verify hold text that can be both set and read back.
 */
package com.bellevan.app.models;

/**
 * An order scanned at the load-out, and the answer to it.
 */
public class ScanOrder {

    private String tracking_id;
    private String address;
    /**
     * lat and lng are Strings, not numbers, so they are kept exactly as passed to setLat and
     * setLng.
     */
    private String lat;
    private String lng;
    /**
     * order_id and state_id have setters but no getters.
     */
    private int order_id;
    private String response_msg;
    private int state_id;
    private String verify;

    public String getTracking_id() { return tracking_id; }
    public String getAddress() { return address; }
    public String getResponse_msg() { return response_msg; }
    public void setAddress(String address) { this.address = address; }
    public void setLat(String lat) { this.lat = lat; }
    public void setLng(String lng) { this.lng = lng; }
    public void setOrder_id(int order_id) { this.order_id = order_id; }
    public void setResponse_msg(String response_msg) { this.response_msg = response_msg; }
    public void setState_id(int state_id) { this.state_id = state_id; }
    public void setTracking_id(String tracking_id) { this.tracking_id = tracking_id; }
    public String getVerify() { return verify; }
    public void setVerify(String verify) { this.verify = verify; }
}
