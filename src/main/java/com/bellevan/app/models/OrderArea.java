package com.bellevan.app.models;

/**
 * The area an order lies in, with the colour its orders are shown in.
 */
public class OrderArea {

    private int bgColor;
    private String orderArea;
    private String orderId;
    private String orderLocality;

    public void setBgColor(int bgColor) { this.bgColor = bgColor; }
    public void setOrderArea(String orderArea) { this.orderArea = orderArea; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setOrderLocality(String orderLocality) { this.orderLocality = orderLocality; }
}
