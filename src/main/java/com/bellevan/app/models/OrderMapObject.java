/*
 * Carries the three points an order map plots (company, pickup and delivery), each as a latitude
 * and longitude with an address string. Values are only stored and returned; nothing here checks
 * ranges or fills one point from another.
 */
package com.bellevan.app.models;

/**
 * The company, pickup and delivery points of an order, as the order map shows them.
 */
public class OrderMapObject {

    /**
     * Coordinates are boxed Double so an unknown point can stay null. Unboxing a null into a
     * double, for example passing getDel_lat() where a double is expected, throws
     * NullPointerException.
     */
    private Double comp_lat;
    private Double comp_lng;
    private Double del_lat;
    private Double del_lng;
    private Double pick_lat;
    private Double pick_lng;
    private String str_delivery_address;
    private String str_pickup_address;
    private String str_company_address;

    public Double getComp_lat() { return comp_lat; }
    public Double getComp_lng() { return comp_lng; }
    public Double getDel_lat() { return del_lat; }
    public Double getDel_lng() { return del_lng; }
    public Double getPick_lat() { return pick_lat; }
    public Double getPick_lng() { return pick_lng; }
    /**
     * Addresses are kept as the text given, separate from the coordinates; changing one does not
     * change the other.
     */
    public String getStr_delivery_address() { return str_delivery_address; }
    public String getStr_pickup_address() { return str_pickup_address; }
    public void setComp_lat(Double comp_lat) { this.comp_lat = comp_lat; }
    public void setComp_lng(Double comp_lng) { this.comp_lng = comp_lng; }
    public void setDel_lat(Double del_lat) { this.del_lat = del_lat; }
    public void setDel_lng(Double del_lng) { this.del_lng = del_lng; }
    public void setPick_lat(Double pick_lat) { this.pick_lat = pick_lat; }
    public void setPick_lng(Double pick_lng) { this.pick_lng = pick_lng; }
    public void setStr_company_address(String str_company_address) {
        this.str_company_address = str_company_address;
    }
    public void setStr_delivery_address(String str_delivery_address) {
        this.str_delivery_address = str_delivery_address;
    }
    public void setStr_pickup_address(String str_pickup_address) {
        this.str_pickup_address = str_pickup_address;
    }
}
