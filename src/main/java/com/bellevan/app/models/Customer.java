/*
 * Stores one customer as a Realm object: contact details, several addresses and coordinate pairs,
 * payment category and type, delivery days and times, attachments, assets left with them, and card
 * and company data. Every member is a plain field accessor with no checks or derived values, so a
 * setter stores whatever it is given, null included. Most fields have both a getter and a setter.
 * A group of company, card and payment fields has setters only in this class, and a few fields
 * have getters only.
 */
package com.bellevan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A customer of the company: contact data, location, payment category and terms, delivery days
 * and times, and what the company left with them.
 */
public class Customer extends RealmObject {

    /**
     * The plain address, default_address, work_address and customer_address are separate strings,
     * and setting one never changes another.
     */
    private String address;
    /**
     * Any int is accepted; nothing here checks or maps the value.
     */
    private int addressCategory;
    private String area;
    /**
     * No setter exists for the asset list, so callers read it through getAssets but cannot replace
     * it through this class; on an object built with new Customer() it stays null.
     */
    private RealmList<Assets> assets;
    private RealmList<String> attachments;
    /**
     * Money is held as a double, so sums can carry binary rounding error; for example 0.1 + 0.2
     * gives 0.30000000000000004, so compare amounts with a tolerance.
     */
    private double balance;
    /**
     * Company coordinates are doubles, while the work coordinates further down are strings, so the
     * work pair has to be parsed before it can be used as a number.
     */
    private double company_latitude;
    private String contactPerson;
    /**
     * Category and type are linked objects returned as stored, so a customer without one yields
     * null from its getter.
     */
    private CustomerCategory customerCategory;
    /**
     * Delivery days and delivery times are single strings; their format is neither parsed nor
     * checked here.
     */
    private String customerDays;
    private String customerTiming;
    private CustomerType customerType;
    /**
     * Three coordinate pairs exist: latitude and longitude, customer_latitude and
     * customer_longitude, and company_latitude and company_longitude. Each setter writes only its
     * own field, so updating one pair leaves the other two unchanged.
     */
    private double customer_latitude;
    private String default_address;
    private String email;
    private String emirate_state_province;
    /**
     * The id has a setter, while mId has only a getter; order_id is a separate link to an order,
     * and setId touches none of them but id.
     */
    private long id;
    /**
     * The approval flag is an int, and any value is stored without a range check.
     */
    private int is_approved;
    private double latitude;
    private double longitude;
    private String mobileNumber;
    private String name;
    private long order_id;
    private String phoneNumber;
    /**
     * Quantity is a double, so fractional quantities such as 2.5 are kept as given.
     */
    private double quantity;
    private String remarks;
    private String vatId;
    private String work_address;
    private String work_latitude;
    private long mId;
    private boolean gallon;
    private boolean pet;
    /**
     * The deposit flag is an int, and isdeposit() returns that raw int rather than a boolean, so
     * callers compare it with a value instead of testing it directly.
     */
    private int isdeposit;
    /**
     * From here down to mCreated_at, every field has a setter but no getter in this class, except
     * work_longitude. As a result company_longitude can be written but not read back here, while
     * company_latitude can be read.
     */
    private double amount;
    /**
     * The card number and the expiry month and year are strings, so leading zeros such as 07 are
     * kept.
     */
    private String cardNum;
    private int category;
    private String company_address;
    private String company_email;
    private double company_longitude;
    private String company_mobile;
    private String company_name;
    private String customer_address;
    /**
     * customer_id is distinct from id, and setCustomer_id leaves id unchanged.
     */
    private long customer_id;
    private double customer_longitude;
    /**
     * The province id is a long kept apart from the emirate_state_province name, which has a
     * getter but no setter here.
     */
    private long emirate_province_state_id;
    private String expMonth;
    private String expYear;
    /**
     * Online payment, fulfilment acceptance and pickup are int flags, stored without any range
     * check.
     */
    private int isOnlinePayment;
    private int is_accepted_fullfilment_order;
    private int is_order_pickup;
    private int type;
    private String work_longitude;
    /**
     * The creation time is a string that is stored as given and never parsed here.
     */
    private String mCreated_at;

    public Customer() {
    }

    public String getAddress() { return address; }
    public int getAddressCategory() { return addressCategory; }
    public String getArea() { return area; }
    public RealmList<Assets> getAssets() { return assets; }
    public RealmList<String> getAttachments() { return attachments; }
    public double getBalance() { return balance; }
    public double getCompany_latitude() { return company_latitude; }
    public String getContactPerson() { return contactPerson; }
    public CustomerCategory getCustomerCategory() { return customerCategory; }
    public String getCustomerDays() { return customerDays; }
    public String getCustomerTiming() { return customerTiming; }
    public CustomerType getCustomerType() { return customerType; }
    public double getCustomer_latitude() { return customer_latitude; }
    public String getDefault_address() { return default_address; }
    public String getEmail() { return email; }
    public String getEmirate_state_province() { return emirate_state_province; }
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getIs_approved() { return is_approved; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getMobileNumber() { return mobileNumber; }
    public String getName() { return name; }
    public long getOrder_id() { return order_id; }
    public String getPhoneNumber() { return phoneNumber; }
    public double getQuantity() { return quantity; }
    public String getRemarks() { return remarks; }
    public String getVatId() { return vatId; }
    public String getWork_address() { return work_address; }
    public String getWork_latitude() { return work_latitude; }
    public String getWork_longitude() { return work_longitude; }
    public long getmId() { return mId; }
    public boolean isGallon() { return gallon; }
    public boolean isPet() { return pet; }
    public int isdeposit() { return isdeposit; }
    public void setAddress(String address) { this.address = address; }
    public void setAddressCategory(int addressCategory) { this.addressCategory = addressCategory; }
    public void setAmount(double amount) { this.amount = amount; }
    public void setArea(String area) { this.area = area; }
    public void setBalance(double balance) { this.balance = balance; }
    public void setCardNum(String cardNum) { this.cardNum = cardNum; }
    public void setCategory(int category) { this.category = category; }
    public void setCompany_address(String company_address) { this.company_address = company_address; }
    public void setCompany_email(String company_email) { this.company_email = company_email; }
    public void setCompany_latitude(double company_latitude) { this.company_latitude = company_latitude; }
    public void setCompany_longitude(double company_longitude) { this.company_longitude = company_longitude; }
    public void setCompany_mobile(String company_mobile) { this.company_mobile = company_mobile; }
    public void setCompany_name(String company_name) { this.company_name = company_name; }
    public void setContactPerson(String contactPerson) { this.contactPerson = contactPerson; }
    /**
     * Stores the link as passed, so passing null clears the customer's category.
     */
    public void setCustomerCategory(CustomerCategory customerCategory) {
        this.customerCategory = customerCategory;
    }
    public void setCustomerDays(String customerDays) { this.customerDays = customerDays; }
    public void setCustomerTiming(String customerTiming) { this.customerTiming = customerTiming; }
    public void setCustomer_address(String customer_address) { this.customer_address = customer_address; }
    public void setCustomer_id(long customer_id) { this.customer_id = customer_id; }
    public void setCustomer_latitude(double customer_latitude) { this.customer_latitude = customer_latitude; }
    public void setCustomer_longitude(double customer_longitude) {
        this.customer_longitude = customer_longitude;
    }
    public void setDefault_address(String default_address) { this.default_address = default_address; }
    public void setEmail(String email) { this.email = email; }
    public void setEmirate_province_state_id(long emirate_province_state_id) {
        this.emirate_province_state_id = emirate_province_state_id;
    }
    public void setExpMonth(String expMonth) { this.expMonth = expMonth; }
    public void setExpYear(String expYear) { this.expYear = expYear; }
    public void setGallon(boolean gallon) { this.gallon = gallon; }
    public void setIsOnlinePayment(int isOnlinePayment) { this.isOnlinePayment = isOnlinePayment; }
    public void setIs_accepted_fullfilment_order(int is_accepted_fullfilment_order) {
        this.is_accepted_fullfilment_order = is_accepted_fullfilment_order;
    }
    public void setIs_approved(int is_approved) { this.is_approved = is_approved; }
    public void setIs_order_pickup(int is_order_pickup) { this.is_order_pickup = is_order_pickup; }
    public void setIsdeposit(int isdeposit) { this.isdeposit = isdeposit; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setMobileNumber(String mobileNumber) { this.mobileNumber = mobileNumber; }
    public void setName(String name) { this.name = name; }
    public void setPet(boolean pet) { this.pet = pet; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public void setQuantity(double quantity) { this.quantity = quantity; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public void setType(int type) { this.type = type; }
    public void setVatId(String vatId) { this.vatId = vatId; }
    public void setWork_address(String work_address) { this.work_address = work_address; }
    public void setWork_latitude(String work_latitude) { this.work_latitude = work_latitude; }
    public void setWork_longitude(String work_longitude) { this.work_longitude = work_longitude; }
    public void setmCreated_at(String mCreated_at) { this.mCreated_at = mCreated_at; }
}
