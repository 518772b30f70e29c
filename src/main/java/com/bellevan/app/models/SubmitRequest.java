/*
 * Holds one submitted request of any kind in a single Realm object. Fields for product items,
 * discount, fuel, maintenance, leave and asset requests sit side by side, and requestType names
 * the kind. status is a plain int here, not a Status object. Every field sits behind an overriding
 * realmGet$/realmSet$ pair, and the few public getters read through those accessors rather than
 * the fields.
 */
package com.bellevan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.q3;

/**
 * A request (product, discount, fuel, leave, maintenance, asset ...) and its status.
 */
public class SubmitRequest extends RealmObject implements q3 {

    private long id;
    private RequestType requestType;
    private Discount discount;
    private Customer customer;
    /**
     * items is a RealmList of OrderItem and stays null on an object built with the no-argument
     * constructor until realmSet$items gives it a list.
     */
    private RealmList<OrderItem> items;
    private Vehicle vehicle;
    /**
     * feulAmount is a double while feulLitters and feulGrades are longs, so litres are kept as
     * whole numbers only.
     */
    private double feulAmount;
    private long feulLitters;
    private long feulGrades;
    private String maintinanceReason;
    private RequestIssuedAsset requestIssuedAsset;
    /**
     * totalPrice and total_quantity are both doubles; they are stored rather than summed from
     * items, so setting items leaves them unchanged.
     */
    private double totalPrice;
    private double total_quantity;
    private int status;
    private String leaveReason;
    /**
     * leaveStartDate is a ServerDate, whose getDay gives the start day at midnight on this phone;
     * leaveDays is a separate count, and no end date is stored.
     */
    private ServerDate leaveStartDate;
    private int leaveDays;
    /**
     * discountAmount is a long, unlike the double totalPrice, so it holds whole amounts only.
     */
    private long discountAmount;
    private ServerDate createdOn;
    /**
     * createdBy and user are two separate User links, and neither setter touches the other.
     */
    private User createdBy;
    private User user;

    public SubmitRequest() {
    }

    public long getId() { return realmGet$id(); }
    public RequestIssuedAsset getRequestIssuedAsset() { return realmGet$requestIssuedAsset(); }
    public RequestType getRequestType() { return realmGet$requestType(); }
    public int getStatus() { return realmGet$status(); }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public RequestType realmGet$requestType() { return requestType; }
    @Override public void realmSet$requestType(RequestType value) { requestType = value; }
    @Override public Discount realmGet$discount() { return discount; }
    @Override public void realmSet$discount(Discount value) { discount = value; }
    @Override public Customer realmGet$customer() { return customer; }
    @Override public void realmSet$customer(Customer value) { customer = value; }
    @Override public RealmList<OrderItem> realmGet$items() { return items; }
    @Override public void realmSet$items(RealmList<OrderItem> value) { items = value; }
    @Override public Vehicle realmGet$vehicle() { return vehicle; }
    @Override public void realmSet$vehicle(Vehicle value) { vehicle = value; }
    @Override public double realmGet$feulAmount() { return feulAmount; }
    @Override public void realmSet$feulAmount(double value) { feulAmount = value; }
    @Override public long realmGet$feulLitters() { return feulLitters; }
    @Override public void realmSet$feulLitters(long value) { feulLitters = value; }
    @Override public long realmGet$feulGrades() { return feulGrades; }
    @Override public void realmSet$feulGrades(long value) { feulGrades = value; }
    @Override public String realmGet$maintinanceReason() { return maintinanceReason; }
    @Override public void realmSet$maintinanceReason(String value) { maintinanceReason = value; }
    @Override public RequestIssuedAsset realmGet$requestIssuedAsset() { return requestIssuedAsset; }
    @Override public void realmSet$requestIssuedAsset(RequestIssuedAsset value) {
        requestIssuedAsset = value;
    }
    @Override public double realmGet$totalPrice() { return totalPrice; }
    @Override public void realmSet$totalPrice(double value) { totalPrice = value; }
    @Override public double realmGet$total_quantity() { return total_quantity; }
    @Override public void realmSet$total_quantity(double value) { total_quantity = value; }
    @Override public int realmGet$status() { return status; }
    @Override public void realmSet$status(int value) { status = value; }
    @Override public String realmGet$leaveReason() { return leaveReason; }
    @Override public void realmSet$leaveReason(String value) { leaveReason = value; }
    @Override public ServerDate realmGet$leaveStartDate() { return leaveStartDate; }
    @Override public void realmSet$leaveStartDate(ServerDate value) { leaveStartDate = value; }
    @Override public int realmGet$leaveDays() { return leaveDays; }
    @Override public void realmSet$leaveDays(int value) { leaveDays = value; }
    @Override public long realmGet$discountAmount() { return discountAmount; }
    @Override public void realmSet$discountAmount(long value) { discountAmount = value; }
    /**
     * getCreatedOn returns the ServerDate object itself, so callers reach the Date through getDate
     * or the calendar day through getDay; it is null until realmSet$createdOn is called.
     */
    public ServerDate getCreatedOn() { return realmGet$createdOn(); }
    @Override public ServerDate realmGet$createdOn() { return createdOn; }
    @Override public void realmSet$createdOn(ServerDate value) { createdOn = value; }
    @Override public User realmGet$createdBy() { return createdBy; }
    @Override public void realmSet$createdBy(User value) { createdBy = value; }
    @Override public User realmGet$user() { return user; }
    @Override public void realmSet$user(User value) { user = value; }
}
