/*
 * Declares accessor pairs through which a model class exposes the stored columns of an order-like
 * record to Realm. Each column is read by a realmGet$ method and written by a realmSet$ method.
 * The columns cover two long ids and an int type, and text for books, coupons and items. They also
 * cover receiver and pickup addresses, coordinates and time windows, delivery and payment values,
 * and card details. No method here holds state or checks values; implementations decide how each
 * column is stored.
 */
package io.realm;

public interface j4 {

    /**
     * Getters and setters pair by name, not by position: the setter block below lists them in a
     * different order, and each getter has a setter taking the same type.
     */
    public long realmGet$orderId();
    /**
     * booksJson, couponsJson and itemsString are plain String columns; whatever structure their
     * text carries is neither checked nor parsed here.
     */
    public String realmGet$booksJson();
    public String realmGet$couponsJson();
    public String realmGet$itemsString();
    public int realmGet$type();
    /**
     * orderLocalId is a second long id beside orderId; nothing in the interface ties the two
     * together.
     */
    public long realmGet$orderLocalId();
    public String realmGet$deliver_on();
    public String realmGet$to_be_received_cod();
    /**
     * amount and to_be_received_cod are String rather than numeric, so summing or comparing them
     * needs parsing first, and a non-numeric value is accepted.
     */
    public String realmGet$amount();
    public String realmGet$receiver_address();
    public int realmGet$vehicle_type();
    public String realmGet$receiver_phone();
    /**
     * Receiver, pickup and create coordinates are all String pairs, so nothing here limits them to
     * valid latitude or longitude ranges.
     */
    public String realmGet$receiver_latitude();
    public String realmGet$receiver_longitude();
    public String realmGet$available_time_from();
    public String realmGet$available_time_to();
    /**
     * ispickup, auto_sender_transaction, recurring and is_online_payment are int columns, so any
     * int can be stored, not just 0 or 1.
     */
    public int realmGet$ispickup();
    public int realmGet$auto_sender_transaction();
    public String realmGet$pickup_address();
    public String realmGet$pickup_latitude();
    public String realmGet$pickup_longitude();
    public String realmGet$pickup_time_from();
    public String realmGet$pickup_time_to();
    public String realmGet$pickup_date();
    public int realmGet$recurring();
    public String realmGet$locality();
    public String realmGet$check();
    public String realmGet$sublocality();
    public String realmGet$payee();
    public int realmGet$is_online_payment();
    public String realmGet$create_address();
    public String realmGet$create_latitude();
    public String realmGet$create_longitude();
    /**
     * Card number, CVV and expiry month and year are separate String columns with no format checks
     * at this level.
     */
    public String realmGet$card_num();
    public String realmGet$card_cvv();
    public String realmGet$exp_year();
    public String realmGet$exp_month();

    public void realmSet$booksJson(String booksJson);
    public void realmSet$orderId(long orderId);

    public void realmSet$type(int type);

    public void realmSet$couponsJson(String couponsJson);

    public void realmSet$orderLocalId(long orderLocalId);

    public void realmSet$itemsString(String itemStrings);

    public void realmSet$deliver_on(String deliver_on);

    public void realmSet$to_be_received_cod(String to_be_received_cod);

    public void realmSet$amount(String amount);

    public void realmSet$receiver_address(String receiver_address);

    public void realmSet$vehicle_type(int vehicle_type);

    public void realmSet$receiver_phone(String receiver_phone);

    public void realmSet$receiver_latitude(String receiver_latitude);

    public void realmSet$receiver_longitude(String receiver_longitude);

    public void realmSet$available_time_from(String available_time_from);

    public void realmSet$available_time_to(String available_time_to);

    public void realmSet$ispickup(int ispickup);

    public void realmSet$auto_sender_transaction(int auto_sender_transaction);

    public void realmSet$pickup_address(String pickup_address);

    public void realmSet$pickup_latitude(String pickup_latitude);

    public void realmSet$pickup_longitude(String pickup_longitude);

    public void realmSet$pickup_time_from(String pickup_time_from);

    public void realmSet$pickup_time_to(String pickup_time_to);

    public void realmSet$pickup_date(String pickup_date);

    public void realmSet$recurring(int recurring);

    public void realmSet$locality(String locality);

    public void realmSet$check(String check);

    public void realmSet$sublocality(String sublocality);

    public void realmSet$payee(String payee);

    public void realmSet$is_online_payment(int is_online_payment);

    public void realmSet$create_address(String create_address);

    public void realmSet$create_latitude(String create_latitude);

    public void realmSet$create_longitude(String create_longitude);

    public void realmSet$card_num(String card_num);

    public void realmSet$card_cvv(String card_cvv);

    public void realmSet$exp_year(String exp_year);

    public void realmSet$exp_month(String exp_month);
}
