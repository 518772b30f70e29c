/*
 * Stores one delivery or pickup order as a Realm object: customer and companies, addresses and
 * coordinates for each stage (creation, acceptance, pickup, arrival, receiver and final), times,
 * items, coupons, totals, payment, and status. Getters and setters read and write plain fields
 * with no checks. The one computed value is getIdOrMId, which picks the server id or the
 * phone-side mId. Status, offlineStatus, scan_state, the synced flag and an attached OrderDTO are
 * held side by side, and no method here keeps them consistent, so a caller that changes one
 * updates the others itself.
 */
package com.bellevan.app.models;

import com.bellevan.app.models.dto.OrderDTO;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * An order to deliver or pick up: the customer and company, addresses and times, items, payment
 * and the state of its delivery. mId is the id given on the phone while the server has none.
 */
public class Order extends RealmObject {

    /**
     * The acceptance date, distance and duration are strings, and nothing here parses them.
     */
    private String accept_fulfillment_order_date;
    private String accept_order_distance;
    private String accept_order_duration;
    /**
     * afterTax, order_total_amount_after_tax, order_total_amount_tax, totalAfterDiscount,
     * totalPrice and totalTax are separate stored doubles with getters only. None is computed from
     * another here, so they can disagree if they were stored that way.
     */
    private double afterTax;
    private Area area;
    /**
     * The background colour is an int, and setBgColor stores whatever value it is given.
     */
    private int bgColor;
    /**
     * Coupon books and coupons are lists with getters only; on an order built with new Order()
     * both stay null.
     */
    private RealmList<CouponBook> couponBooks;
    private RealmList<Coupon> coupons;
    private String create_address;
    /**
     * The creation coordinates are boxed Doubles, unlike the other numeric coordinates, so they
     * can be null. Unboxing a null throws NullPointerException; for example, double d =
     * getCreate_order_lat() fails when no value was stored.
     */
    private Double create_order_lat;
    private Double create_order_lng;
    /**
     * setCustomer only replaces the link; the customer's own order_id is not touched.
     */
    private Customer customer;
    /**
     * deliverOn is a ServerDate object, while delivery_date and pickup_date are strings, and
     * nothing here keeps the two forms in step.
     */
    private ServerDate deliverOn;
    private String delivery_date;
    private String delivery_time_from;
    private String delivery_time_to;
    /**
     * The disbursed and payment amounts are strings, so they must be parsed before any arithmetic;
     * for example, "12.50" needs Double.parseDouble to become 12.5.
     */
    private String disbursed_amount;
    private String disbursement_date;
    private double driver_earning;
    private String finish_order_time;
    /**
     * getIdOrMId treats any id of zero or less as absent, and zero is the default when no id has
     * been stored.
     */
    private long id;
    /**
     * The accepted, arrived, pickup, p2p, redeliver and ispickup flags are ints, not booleans, and
     * no range is enforced. is_order_pickup and ispickup are two separate fields.
     */
    private int is_accepted_fullfilment_order;
    private int is_order_arrived;
    private int is_order_pickup;
    private int is_p2p;
    private int is_redeliver;
    private int ispickup;
    private String locality;
    private String mobile_order_status;
    /**
     * setOrderItems replaces the whole list reference rather than merging items into the existing
     * list.
     */
    private RealmList<OrderItem> orderItems;
    private String order_arrived_date_time;
    private RealmList<Company> order_company;
    private double order_coupon_payment_with_tax;
    /**
     * The order distance is a float, which keeps about seven significant digits; the other
     * distances, such as accept_order_distance, are strings.
     */
    private float order_distance;
    private String order_notes;
    private String order_pickup_date_time;
    private String order_pickup_distance;
    private String order_pickup_duration;
    private double order_total_amount_after_tax;
    private double order_total_amount_tax;
    private String payee;
    private String payment_amount;
    private PaymentTerm payment_term;
    /**
     * The payment type is an int code that setPayment_type stores without any check.
     */
    private int payment_type;
    private String pickup_address;
    private String pickup_date;
    /**
     * Pickup, receiver and acceptance coordinates are strings, while lat, lng and the final
     * coordinates are doubles, so the string pairs must be parsed before they are compared with
     * the numeric ones.
     */
    private String pickup_latitude;
    private RealmList<PickupLocations> pickup_locations;
    private String pickup_longitude;
    private String pickup_time_from;
    private String pickup_time_to;
    /**
     * receivedPayment, collected_amount and deliver_amount are separate doubles with separate
     * setters. Nothing here checks one against another or against the stored totals.
     */
    private double receivedPayment;
    private String receiver_address;
    private String receiver_latitude;
    private String receiver_longitude;
    private String receiver_phone;
    private int recurring;
    /**
     * The scan state is an OrderStates link, kept apart from status and offlineStatus.
     */
    private OrderStates scan_state;
    /**
     * sequenceNumber, skip_id, sorting_type and order_amount_sorting are stored values only; no
     * comparison or ordering logic in this class uses them.
     */
    private int sequenceNumber;
    /**
     * signatureUrl (getter only) and signatureString (set and read) are independent, so setting
     * one leaves the other unchanged.
     */
    private String signatureUrl;
    private int skip_id;
    private int sorting_type;
    /**
     * setStatus and setOfflineStatus each change only their own link, so the two can hold
     * different states at once.
     */
    private Status status;
    private String sub_locality;
    private String to_be_received_cod;
    private double totalAfterDiscount;
    private double totalPrice;
    private long totalQty;
    private double totalTax;
    private int total_delivered_orders;
    private int total_scheduled_orders;
    private String tracking_bar_code;
    private String tracking_no;
    /**
     * The phone-side id is read by getmId and getIdOrMId and has no setter in this class.
     */
    private long mId;
    /**
     * setSynced is the only thing that changes this flag; setting any other field does not reset
     * it.
     */
    private boolean synced;
    private String accept_fulfillment_order_address;
    private String accept_fullfilment_order_latitude;
    private String accept_fullfilment_order_longitude;
    private String address;
    private String arrived_address;
    private String arrived_latitude;
    private String arrived_longitude;
    private String checkNo;
    private double collected_amount;
    private double deliver_amount;
    /**
     * The attached OrderDTO is a plain field with a setter and a getter, and none of the order's
     * other setters write into it.
     */
    private OrderDTO dto;
    private String final_address;
    private double final_order_lat;
    private double final_order_lng;
    private int indexId;
    /**
     * lat and lng, and final_order_lat and final_order_lng, are separate double pairs. A double
     * defaults to 0.0, so an unset pair reads back as 0, 0 rather than null.
     */
    private double lat;
    private double lng;
    private Status offlineStatus;
    private double order_amount_sorting;
    private String signatureString;

    public Order() {
    }

    public String getAccept_fulfillment_order_date() { return accept_fulfillment_order_date; }
    public String getAccept_order_distance() { return accept_order_distance; }
    public String getAccept_order_duration() { return accept_order_duration; }
    public double getAfterTax() { return afterTax; }
    public Area getArea() { return area; }
    public int getBgColor() { return bgColor; }
    public RealmList<CouponBook> getCouponBooks() { return couponBooks; }
    public RealmList<Coupon> getCoupons() { return coupons; }
    public String getCreate_address() { return create_address; }
    public Double getCreate_order_lat() { return create_order_lat; }
    public Double getCreate_order_lng() { return create_order_lng; }
    public Customer getCustomer() { return customer; }
    public ServerDate getDeliverOn() { return deliverOn; }
    public String getDelivery_date() { return delivery_date; }
    public String getDelivery_time_from() { return delivery_time_from; }
    public String getDelivery_time_to() { return delivery_time_to; }
    public String getDisbursed_amount() { return disbursed_amount; }
    public String getDisbursement_date() { return disbursement_date; }
    public double getDriver_earning() { return driver_earning; }
    public String getFinish_order_time() { return finish_order_time; }
    public long getId() { return id; }
    public int getIs_accepted_fullfilment_order() { return is_accepted_fullfilment_order; }
    public int getIs_order_arrived() { return is_order_arrived; }
    public int getIs_order_pickup() { return is_order_pickup; }
    public int getIs_p2p() { return is_p2p; }
    public int getIs_redeliver() { return is_redeliver; }
    public int getIspickup() { return ispickup; }
    public String getLocality() { return locality; }
    public String getMobile_order_status() { return mobile_order_status; }
    public RealmList<OrderItem> getOrderItems() { return orderItems; }
    public String getOrder_arrived_date_time() { return order_arrived_date_time; }
    public RealmList<Company> getOrder_company() { return order_company; }
    public double getOrder_coupon_payment_with_tax() { return order_coupon_payment_with_tax; }
    public float getOrder_distance() { return order_distance; }
    public String getOrder_notes() { return order_notes; }
    public String getOrder_pickup_date_time() { return order_pickup_date_time; }
    public String getOrder_pickup_distance() { return order_pickup_distance; }
    public String getOrder_pickup_duration() { return order_pickup_duration; }
    public double getOrder_total_amount_after_tax() { return order_total_amount_after_tax; }
    public double getOrder_total_amount_tax() { return order_total_amount_tax; }
    public String getPayee() { return payee; }
    public String getPayment_amount() { return payment_amount; }
    public PaymentTerm getPayment_term() { return payment_term; }
    public int getPayment_type() { return payment_type; }
    public String getPickup_address() { return pickup_address; }
    public String getPickup_date() { return pickup_date; }
    public String getPickup_latitude() { return pickup_latitude; }
    public RealmList<PickupLocations> getPickup_locations() { return pickup_locations; }
    public String getPickup_longitude() { return pickup_longitude; }
    public String getPickup_time_from() { return pickup_time_from; }
    public String getPickup_time_to() { return pickup_time_to; }
    public double getReceivedPayment() { return receivedPayment; }
    public String getReceiver_address() { return receiver_address; }
    public String getReceiver_latitude() { return receiver_latitude; }
    public String getReceiver_longitude() { return receiver_longitude; }
    public String getReceiver_phone() { return receiver_phone; }
    public int getRecurring() { return recurring; }
    public OrderStates getScan_state() { return scan_state; }
    public int getSequenceNumber() { return sequenceNumber; }
    public String getSignatureUrl() { return signatureUrl; }
    public int getSkip_id() { return skip_id; }
    public int getSorting_type() { return sorting_type; }
    public Status getStatus() { return status; }
    public String getSub_locality() { return sub_locality; }
    public String getTo_be_received_cod() { return to_be_received_cod; }
    public double getTotalAfterDiscount() { return totalAfterDiscount; }
    public double getTotalPrice() { return totalPrice; }
    public long getTotalQty() { return totalQty; }
    public double getTotalTax() { return totalTax; }
    public int getTotal_delivered_orders() { return total_delivered_orders; }
    public int getTotal_scheduled_orders() { return total_scheduled_orders; }
    public String getTracking_bar_code() { return tracking_bar_code; }
    public String getTracking_no() { return tracking_no; }
    public long getmId() { return mId; }
    public boolean isSynced() { return synced; }
    /**
     * The acceptance address, latitude and longitude are set one at a time, so setting only some
     * of them leaves the rest unchanged.
     */
    public void setAccept_fulfillment_order_address(String accept_fulfillment_order_address) {
        this.accept_fulfillment_order_address = accept_fulfillment_order_address;
    }
    public void setAccept_fullfilment_order_latitude(String accept_fullfilment_order_latitude) {
        this.accept_fullfilment_order_latitude = accept_fullfilment_order_latitude;
    }
    public void setAccept_fullfilment_order_longitude(String accept_fullfilment_order_longitude) {
        this.accept_fullfilment_order_longitude = accept_fullfilment_order_longitude;
    }
    public void setAddress(String address) { this.address = address; }
    public void setArrived_address(String arrived_address) { this.arrived_address = arrived_address; }
    public void setArrived_latitude(String arrived_latitude) { this.arrived_latitude = arrived_latitude; }
    public void setArrived_longitude(String arrived_longitude) { this.arrived_longitude = arrived_longitude; }
    public void setBgColor(int bgColor) { this.bgColor = bgColor; }
    public void setCheckNo(String checkNo) { this.checkNo = checkNo; }
    public void setCollected_amount(double collected_amount) { this.collected_amount = collected_amount; }
    public void setCustomer(Customer customer) { this.customer = customer; }
    public void setDeliver_amount(double deliver_amount) { this.deliver_amount = deliver_amount; }
    public void setDto(OrderDTO dto) { this.dto = dto; }
    public void setFinal_address(String final_address) { this.final_address = final_address; }
    public void setFinal_order_lat(double final_order_lat) { this.final_order_lat = final_order_lat; }
    public void setFinal_order_lng(double final_order_lng) { this.final_order_lng = final_order_lng; }
    public void setFinish_order_time(String finish_order_time) { this.finish_order_time = finish_order_time; }
    public void setIndexId(int indexId) { this.indexId = indexId; }
    public void setIs_accepted_fullfilment_order(int is_accepted_fullfilment_order) {
        this.is_accepted_fullfilment_order = is_accepted_fullfilment_order;
    }
    public void setIs_order_arrived(int is_order_arrived) { this.is_order_arrived = is_order_arrived; }
    public void setIs_redeliver(int is_redeliver) { this.is_redeliver = is_redeliver; }
    public void setLat(double lat) { this.lat = lat; }
    public void setLng(double lng) { this.lng = lng; }
    public void setOfflineStatus(Status offlineStatus) { this.offlineStatus = offlineStatus; }
    public void setOrderItems(RealmList<OrderItem> orderItems) { this.orderItems = orderItems; }
    public double getOrder_amount_sorting() {
        return order_amount_sorting;
    }

    public void setOrder_amount_sorting(double order_amount_sorting) {
        this.order_amount_sorting = order_amount_sorting;
    }
    public void setOrder_distance(float order_distance) { this.order_distance = order_distance; }
    public void setPayment_type(int payment_type) { this.payment_type = payment_type; }
    public void setReceivedPayment(double receivedPayment) { this.receivedPayment = receivedPayment; }
    public void setSignatureString(String signatureString) { this.signatureString = signatureString; }
    public void setSkip_id(int skip_id) { this.skip_id = skip_id; }
    public void setSorting_type(int sorting_type) { this.sorting_type = sorting_type; }
    public void setStatus(Status status) { this.status = status; }
    public void setSynced(boolean synced) { this.synced = synced; }

    /**
     * Returns the server id when it is positive, otherwise the phone-side mId. For example, id 42
     * with mId 7 gives 42, and id 0 with mId 1700 gives 1700. A negative id also falls back to
     * mId, and when both are 0 the result is 0.
     */
    public long getIdOrMId() { return id > 0 ? id : mId; }
    public OrderDTO getDto() { return dto; }
    public Status getOfflineStatus() { return offlineStatus; }
    public String getCheckNo() { return checkNo; }
    public String getSignatureString() { return signatureString; }
    public String getFinal_address() { return final_address; }
    public double getFinal_order_lat() { return final_order_lat; }
    public double getFinal_order_lng() { return final_order_lng; }
    public String getAddress() { return address; }
    public double getLat() { return lat; }
    public double getLng() { return lng; }
}
