/*
 * Reads the server's answer for one scanned order: its tracking id, state, response message,
 * verified value and orders text. Only getters exist, so nothing in this class sets the values,
 * and verified is a string, not a boolean.
 */
package com.bellevan.app.models.dto;

import com.bellevan.app.models.OrderStates;

/**
 * The server's answer for one scanned order.
 */
public class ScanOrderResult {

    private String orders;
    private String response_msg;
    private OrderStates scan_state;
    private String tracking_id;
    private String verified;

    public String getOrders() { return orders; }
    public String getResponse_msg() { return response_msg; }
    public OrderStates getScan_state() { return scan_state; }
    public String getTracking_id() { return tracking_id; }
    public String getVerified() { return verified; }
}
