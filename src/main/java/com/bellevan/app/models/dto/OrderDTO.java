/*
 * Keeps a finished order as a Realm object so it can wait on the phone until it is sent. It
 * carries the order and local ids, type, amounts, receiver and pickup addresses, phone,
 * coordinates and time windows, payment details and the place the order was created, most of them
 * as strings. The public setters write through the realmSet$ accessors rather than the fields, and
 * the remaining fields are reached only through realmGet$/realmSet$. The item lines live in items
 * as OrderItemDTO objects, but only their JSON in itemsString is kept.
 */
package com.bellevan.app.models.dto;

import io.realm.RealmObject;
import io.realm.j4;

import java.util.ArrayList;
import java.util.List;

/**
 * An order as finished on the phone, kept with the order until it is sent. items is not
 * stored; its JSON is itemsString.
 */
public class OrderDTO extends RealmObject implements j4 {

    /**
     * orderId and orderLocalId are separate fields: orderId has a public setter, while
     * orderLocalId is set only through realmSet$orderLocalId, and nothing here keeps the two in
     * step.
     */
    private long orderId;
    /**
     * booksJson, couponsJson and itemsString hold JSON text as given, and nothing here parses or
     * checks it, so malformed JSON is stored unchanged.
     */
    private String booksJson;
    private String couponsJson;
    private String itemsString;
    private int type;
    private long orderLocalId;
    private String deliver_on;
    /**
     * Money values such as to_be_received_cod and amount are strings, so any formatting of
     * decimals is left to the caller and is kept exactly as passed.
     */
    private String to_be_received_cod;
    private String amount;
    private String receiver_address;
    private int vehicle_type;
    private String receiver_phone;
    private String receiver_latitude;
    /**
     * Coordinates here are strings, unlike the double coordinates in the request DTOs, so a caller
     * converting from a double picks its own text format.
     */
    private String receiver_longitude;
    private String available_time_from;
    private String available_time_to;
    /**
     * ispickup, auto_sender_transaction, recurring, is_online_payment and vehicle_type are plain
     * ints, and this class sets no range for them, so any value passed to their accessors is
     * stored.
     */
    private int ispickup;
    private int auto_sender_transaction;
    private String pickup_address;
    private String pickup_latitude;
    private String pickup_longitude;
    private String pickup_time_from;
    private String pickup_time_to;
    private String pickup_date;
    private int recurring;
    private String locality;
    private String check;
    private String sublocality;
    private String payee;
    private int is_online_payment;
    private String create_address;
    private String create_latitude;
    private String create_longitude;
    private String card_num;
    private String card_cvv;
    private String exp_year;
    private String exp_month;
    /**
     * items has no accessor pair and starts as an empty list, so getItems never returns null here,
     * but lines added to it must be written to itemsString with setItemsString before the order is
     * saved, or they are lost when the order is read back.
     */
    private List<OrderItemDTO> items = new ArrayList<>();

    public OrderDTO() {
    }

    /**
     * getItems returns the live list, so callers add lines to it directly instead of through a
     * setter.
     */
    public List<OrderItemDTO> getItems() { return items; }
    /**
     * Each public setter calls its realmSet$ accessor instead of assigning the field, so a
     * subclass that overrides the accessor sees the write, and assigning the field directly would
     * skip that override.
     */
    public void setBooksJson(String booksJson) { realmSet$booksJson(booksJson); }
    public void setCouponsJson(String couponsJson) { realmSet$couponsJson(couponsJson); }
    public void setItemsString(String itemsString) { realmSet$itemsString(itemsString); }
    public void setLocality(String locality) { realmSet$locality(locality); }
    public void setOrderId(long orderId) { realmSet$orderId(orderId); }
    public void setReceiver_address(String receiver_address) { realmSet$receiver_address(receiver_address); }
    public void setReceiver_phone(String receiver_phone) { realmSet$receiver_phone(receiver_phone); }
    public void setRecurring(int recurring) { realmSet$recurring(recurring); }
    public void setSublocality(String sublocality) { realmSet$sublocality(sublocality); }
    public void setTo_be_received_cod(String to_be_received_cod) { realmSet$to_be_received_cod(to_be_received_cod); }

    /**
     * These realmGet$/realmSet$ pairs are the only way to read any stored field and to write the
     * ones without public setters, such as type, amount, deliver_on and the pickup fields.
     */
    @Override public long realmGet$orderId() { return orderId; }
    @Override public void realmSet$orderId(long value) { orderId = value; }
    @Override public String realmGet$booksJson() { return booksJson; }
    @Override public void realmSet$booksJson(String value) { booksJson = value; }
    @Override public String realmGet$couponsJson() { return couponsJson; }
    @Override public void realmSet$couponsJson(String value) { couponsJson = value; }
    @Override public String realmGet$itemsString() { return itemsString; }
    @Override public void realmSet$itemsString(String value) { itemsString = value; }
    @Override public int realmGet$type() { return type; }
    @Override public void realmSet$type(int value) { type = value; }
    @Override public long realmGet$orderLocalId() { return orderLocalId; }
    @Override public void realmSet$orderLocalId(long value) { orderLocalId = value; }
    @Override public String realmGet$deliver_on() { return deliver_on; }
    @Override public void realmSet$deliver_on(String value) { deliver_on = value; }
    @Override public String realmGet$to_be_received_cod() { return to_be_received_cod; }
    @Override public void realmSet$to_be_received_cod(String value) { to_be_received_cod = value; }
    @Override public String realmGet$amount() { return amount; }
    @Override public void realmSet$amount(String value) { amount = value; }
    @Override public String realmGet$receiver_address() { return receiver_address; }
    @Override public void realmSet$receiver_address(String value) { receiver_address = value; }
    @Override public int realmGet$vehicle_type() { return vehicle_type; }
    @Override public void realmSet$vehicle_type(int value) { vehicle_type = value; }
    @Override public String realmGet$receiver_phone() { return receiver_phone; }
    @Override public void realmSet$receiver_phone(String value) { receiver_phone = value; }
    @Override public String realmGet$receiver_latitude() { return receiver_latitude; }
    @Override public void realmSet$receiver_latitude(String value) { receiver_latitude = value; }
    @Override public String realmGet$receiver_longitude() { return receiver_longitude; }
    @Override public void realmSet$receiver_longitude(String value) { receiver_longitude = value; }
    @Override public String realmGet$available_time_from() { return available_time_from; }
    @Override public void realmSet$available_time_from(String value) { available_time_from = value; }
    @Override public String realmGet$available_time_to() { return available_time_to; }
    @Override public void realmSet$available_time_to(String value) { available_time_to = value; }
    @Override public int realmGet$ispickup() { return ispickup; }
    @Override public void realmSet$ispickup(int value) { ispickup = value; }
    @Override public int realmGet$auto_sender_transaction() { return auto_sender_transaction; }
    @Override public void realmSet$auto_sender_transaction(int value) { auto_sender_transaction = value; }
    @Override public String realmGet$pickup_address() { return pickup_address; }
    @Override public void realmSet$pickup_address(String value) { pickup_address = value; }
    @Override public String realmGet$pickup_latitude() { return pickup_latitude; }
    @Override public void realmSet$pickup_latitude(String value) { pickup_latitude = value; }
    @Override public String realmGet$pickup_longitude() { return pickup_longitude; }
    @Override public void realmSet$pickup_longitude(String value) { pickup_longitude = value; }
    @Override public String realmGet$pickup_time_from() { return pickup_time_from; }
    @Override public void realmSet$pickup_time_from(String value) { pickup_time_from = value; }
    @Override public String realmGet$pickup_time_to() { return pickup_time_to; }
    @Override public void realmSet$pickup_time_to(String value) { pickup_time_to = value; }
    @Override public String realmGet$pickup_date() { return pickup_date; }
    @Override public void realmSet$pickup_date(String value) { pickup_date = value; }
    @Override public int realmGet$recurring() { return recurring; }
    @Override public void realmSet$recurring(int value) { recurring = value; }
    @Override public String realmGet$locality() { return locality; }
    @Override public void realmSet$locality(String value) { locality = value; }
    @Override public String realmGet$check() { return check; }
    @Override public void realmSet$check(String value) { check = value; }
    @Override public String realmGet$sublocality() { return sublocality; }
    @Override public void realmSet$sublocality(String value) { sublocality = value; }
    @Override public String realmGet$payee() { return payee; }
    @Override public void realmSet$payee(String value) { payee = value; }
    @Override public int realmGet$is_online_payment() { return is_online_payment; }
    @Override public void realmSet$is_online_payment(int value) { is_online_payment = value; }
    @Override public String realmGet$create_address() { return create_address; }
    @Override public void realmSet$create_address(String value) { create_address = value; }
    @Override public String realmGet$create_latitude() { return create_latitude; }
    @Override public void realmSet$create_latitude(String value) { create_latitude = value; }
    @Override public String realmGet$create_longitude() { return create_longitude; }
    @Override public void realmSet$create_longitude(String value) { create_longitude = value; }
    @Override public String realmGet$card_num() { return card_num; }
    @Override public void realmSet$card_num(String value) { card_num = value; }
    @Override public String realmGet$card_cvv() { return card_cvv; }
    @Override public void realmSet$card_cvv(String value) { card_cvv = value; }
    @Override public String realmGet$exp_year() { return exp_year; }
    @Override public void realmSet$exp_year(String value) { exp_year = value; }
    @Override public String realmGet$exp_month() { return exp_month; }
    @Override public void realmSet$exp_month(String value) { exp_month = value; }
}
