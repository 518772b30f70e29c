/*
 * Keeps the company's settings as one Realm record of int switches, text values and links to other
 * records. Each public getter except getIsShowPrice reads its value through its realmGet$
 * accessor, which reads the private field. Many fields have only their accessors and no public
 * getter. Switch getters return the raw int, and isDeliveryNoteAllowed is the only method that
 * turns a switch into a boolean.
 */
package com.bellevan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_bellevan_app_models_CompanyRealmProxyInterface;

/**
 * The company the driver works for: contact data, colours, feature switches (1 = on) and payment
 * gateways. isShowPrice is not stored.
 */
public class Company extends RealmObject implements com_bellevan_app_models_CompanyRealmProxyInterface {

    /**
     * acceptMultipleOrders is an int switch with no public getter; it is reached only through its
     * accessors.
     */
    private int acceptMultipleOrders;
    private String address;
    /**
     * A count of minutes held as an int. It has no public getter.
     */
    private int alarmLimitMins;
    /**
     * Colours are held as text exactly as received. Of the colour fields, only
     * buttonsBackgroundColour, colorPrimary, primaryTextColour and secondaryTextColour have public
     * getters.
     */
    private String buttonsBackgroundColour;
    /**
     * chatRooms links ChatRoom records and has no public getter.
     */
    private RealmList<ChatRoom> chatRooms;
    private String city;
    /**
     * coId is text, not a number, and is read only through its accessors.
     */
    private String coId;
    /**
     * Holds a minute count as text, so getCoPerPickupAllowedMins returns a String that callers
     * must parse. alarmLimitMins, by contrast, is an int.
     */
    private String coPerPickupAllowedMins;
    private String colorAccent;
    private String colorPrimary;
    private String colorPrimaryDark;
    /**
     * companyObject, company_currency and company_type link to other Realm records and read as
     * null until they are set.
     */
    private CompanyObject companyObject;
    private Currency company_currency;
    private CompanyType company_type;
    private String country;
    private String email;
    private String fax;
    private String footer;
    private String fullName;
    /**
     * gateway lists the payment gateways as a RealmList that getGateway returns through its
     * accessor; it is null until set.
     */
    private RealmList<Gateway> gateway;
    /**
     * Both gateway keys are stored as text and have no public getters.
     */
    private String gatewayPrivateKey;
    private String gatewayPublicKey;
    private String iconColour;
    /**
     * isAlarm is an int switch with no public getter.
     */
    private int isAlarm;
    /**
     * isAssetsEnabled, isCouponEnabled and isWaterCompany have no public getters; their values are
     * reached only through their accessors.
     */
    private int isAssetsEnabled;
    private int isCouponEnabled;
    private int isCourier;
    /**
     * isDeliveryNoteAllowed is the only switch exposed as a boolean, through the method of the
     * same name. Every other switch getter returns the int.
     */
    private int isDeliveryNoteAllowed;
    private int isInvoiceAllowed;
    private int isLoadoutEnabled;
    private int isOnMyWay;
    private int isReturn;
    private int isUnitMiles;
    private int isWaterCompany;
    private int is_accepted;
    private int is_chat_enabled;
    private int is_credit_card;
    private int is_customer_detail_until_driver_pickup_allowed;
    /**
     * is_driver_heapmap, is_driver_rating_reviews, is_driver_shifts and is_turn_off_duty_allowed
     * have no public getters.
     */
    private int is_driver_heapmap;
    private int is_driver_rating_reviews;
    private int is_driver_route_optimized_allowed;
    private int is_driver_shifts;
    private int is_hint_enable;
    private int is_order_detail_until_accept_allowed;
    private int is_signature_enabled;
    private int is_skip_allowed;
    private int is_turn_off_duty_allowed;
    /**
     * A count of days held as an int, with no public getter. Its setter accepts any int, including
     * zero or a negative value.
     */
    private int journey_plan_days;
    /**
     * landLine1 has a public getter; landLine2 is reached only through its accessors.
     */
    private String landLine1;
    private String landLine2;
    /**
     * Latitude and longitude are held as text, so callers must parse them before using them as
     * coordinates. Both are null until set.
     */
    private String latitude;
    private String logoUrl;
    private String longitude;
    private String menuBackgroundColour;
    private String menuTextColour;
    /**
     * per_journey_plan_edit and per_journey_plan_return are ints whose getters return them
     * unchanged.
     */
    private int per_journey_plan_edit;
    private int per_journey_plan_return;
    private String primaryTextColour;
    private String secondaryTextColour;
    private String shortName;
    /**
     * state, timeZone, trnId and website, like city, country, fax and footer, have no public
     * getters.
     */
    private String state;
    private String timeZone;
    private String trnId;
    private String website;
    /**
     * Unlike every other field here, isShowPrice has no accessor pair. getIsShowPrice reads the
     * field directly, and no shown method sets it, so a new instance reports false.
     */
    private boolean isShowPrice;

    /**
     * Realm builds its records through a public no-argument constructor. This one sets nothing, so
     * every int starts at 0 and every reference at null.
     */
    public Company() {
    }

    /**
     * Each getter calls its realmGet$ accessor instead of reading the field, so on a Realm managed
     * proxy it sees the stored value.
     */
    public String getAddress() { return realmGet$address(); }
    public String getButtonsBackgroundColour() { return realmGet$buttonsBackgroundColour(); }
    public String getCoPerPickupAllowedMins() { return realmGet$coPerPickupAllowedMins(); }
    public String getColorPrimary() { return realmGet$colorPrimary(); }
    public CompanyObject getCompanyObject() { return realmGet$companyObject(); }
    public Currency getCompany_currency() { return realmGet$company_currency(); }
    public CompanyType getCompany_type() { return realmGet$company_type(); }
    public String getEmail() { return realmGet$email(); }
    public String getFullName() { return realmGet$fullName(); }
    public RealmList<Gateway> getGateway() { return realmGet$gateway(); }
    /**
     * Switch getters such as getIsCourier return the raw int: a stored 1 comes back as 1, not
     * true, and callers make the comparison themselves.
     */
    public int getIsCourier() { return realmGet$isCourier(); }
    public int getIsInvoiceAllowed() { return realmGet$isInvoiceAllowed(); }
    public int getIsLoadoutEnabled() { return realmGet$isLoadoutEnabled(); }
    public int getIsOnMyWay() { return realmGet$isOnMyWay(); }
    public int getIsReturn() { return realmGet$isReturn(); }
    /**
     * The one getter that skips the accessor, returning the plain field.
     */
    public boolean getIsShowPrice() { return isShowPrice; }
    public int getIsUnitMiles() { return realmGet$isUnitMiles(); }
    public int getIs_accepted() { return realmGet$is_accepted(); }
    public int getIs_chat_enabled() { return realmGet$is_chat_enabled(); }
    public int getIs_credit_card() { return realmGet$is_credit_card(); }
    /**
     * Split over lines only for length; like the others, it returns the raw int from the accessor.
     */
    public int getIs_customer_detail_until_driver_pickup_allowed() {
        return realmGet$is_customer_detail_until_driver_pickup_allowed();
    }
    public int getIs_driver_route_optimized_allowed() { return realmGet$is_driver_route_optimized_allowed(); }
    public int getIs_hint_enable() { return realmGet$is_hint_enable(); }
    public int getIs_order_detail_until_accept_allowed() {
        return realmGet$is_order_detail_until_accept_allowed();
    }
    public int getIs_signature_enabled() { return realmGet$is_signature_enabled(); }
    public int getIs_skip_allowed() { return realmGet$is_skip_allowed(); }
    public String getLandLine1() { return realmGet$landLine1(); }
    /**
     * Returns the stored text unparsed; an unset value comes back as null.
     */
    public String getLatitude() { return realmGet$latitude(); }
    public String getLogoUrl() { return realmGet$logoUrl(); }
    public String getLongitude() { return realmGet$longitude(); }
    public int getPer_journey_plan_edit() { return realmGet$per_journey_plan_edit(); }
    public int getPer_journey_plan_return() { return realmGet$per_journey_plan_return(); }
    public String getPrimaryTextColour() { return realmGet$primaryTextColour(); }
    public String getSecondaryTextColour() { return realmGet$secondaryTextColour(); }
    public String getShortName() { return realmGet$shortName(); }

    /**
     * Only an exact 1 counts as allowed. A stored 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean isDeliveryNoteAllowed() { return realmGet$isDeliveryNoteAllowed() == 1; }

    /**
     * Each realmGet$ and realmSet$ pair reads or writes its field directly, with no checks.
     * Setters accept any int, and null for text and links.
     */
    @Override public int realmGet$acceptMultipleOrders() { return acceptMultipleOrders; }
    @Override public void realmSet$acceptMultipleOrders(int value) { acceptMultipleOrders = value; }
    @Override public String realmGet$address() { return address; }
    @Override public void realmSet$address(String value) { address = value; }
    @Override public int realmGet$alarmLimitMins() { return alarmLimitMins; }
    @Override public void realmSet$alarmLimitMins(int value) { alarmLimitMins = value; }
    @Override public String realmGet$buttonsBackgroundColour() { return buttonsBackgroundColour; }
    @Override public void realmSet$buttonsBackgroundColour(String value) { buttonsBackgroundColour = value; }
    /**
     * Returns the chatRooms list reference that realmSet$chatRooms last stored.
     */
    @Override public RealmList<ChatRoom> realmGet$chatRooms() { return chatRooms; }
    @Override public void realmSet$chatRooms(RealmList<ChatRoom> value) { chatRooms = value; }
    @Override public String realmGet$city() { return city; }
    @Override public void realmSet$city(String value) { city = value; }
    @Override public String realmGet$coId() { return coId; }
    @Override public void realmSet$coId(String value) { coId = value; }
    @Override public String realmGet$coPerPickupAllowedMins() { return coPerPickupAllowedMins; }
    @Override public void realmSet$coPerPickupAllowedMins(String value) { coPerPickupAllowedMins = value; }
    @Override public String realmGet$colorAccent() { return colorAccent; }
    @Override public void realmSet$colorAccent(String value) { colorAccent = value; }
    @Override public String realmGet$colorPrimary() { return colorPrimary; }
    @Override public void realmSet$colorPrimary(String value) { colorPrimary = value; }
    @Override public String realmGet$colorPrimaryDark() { return colorPrimaryDark; }
    @Override public void realmSet$colorPrimaryDark(String value) { colorPrimaryDark = value; }
    @Override public CompanyObject realmGet$companyObject() { return companyObject; }
    @Override public void realmSet$companyObject(CompanyObject value) { companyObject = value; }
    @Override public Currency realmGet$company_currency() { return company_currency; }
    @Override public void realmSet$company_currency(Currency value) { company_currency = value; }
    @Override public CompanyType realmGet$company_type() { return company_type; }
    @Override public void realmSet$company_type(CompanyType value) { company_type = value; }
    @Override public String realmGet$country() { return country; }
    @Override public void realmSet$country(String value) { country = value; }
    @Override public String realmGet$email() { return email; }
    @Override public void realmSet$email(String value) { email = value; }
    @Override public String realmGet$fax() { return fax; }
    @Override public void realmSet$fax(String value) { fax = value; }
    @Override public String realmGet$footer() { return footer; }
    @Override public void realmSet$footer(String value) { footer = value; }
    @Override public String realmGet$fullName() { return fullName; }
    @Override public void realmSet$fullName(String value) { fullName = value; }
    /**
     * realmSet$gateway replaces the whole list reference rather than adding to it.
     */
    @Override public RealmList<Gateway> realmGet$gateway() { return gateway; }
    @Override public void realmSet$gateway(RealmList<Gateway> value) { gateway = value; }
    /**
     * The gateway keys are readable and writable only through this pair of accessors.
     */
    @Override public String realmGet$gatewayPrivateKey() { return gatewayPrivateKey; }
    @Override public void realmSet$gatewayPrivateKey(String value) { gatewayPrivateKey = value; }
    @Override public String realmGet$gatewayPublicKey() { return gatewayPublicKey; }
    @Override public void realmSet$gatewayPublicKey(String value) { gatewayPublicKey = value; }
    @Override public String realmGet$iconColour() { return iconColour; }
    @Override public void realmSet$iconColour(String value) { iconColour = value; }
    @Override public int realmGet$isAlarm() { return isAlarm; }
    @Override public void realmSet$isAlarm(int value) { isAlarm = value; }
    @Override public int realmGet$isAssetsEnabled() { return isAssetsEnabled; }
    @Override public void realmSet$isAssetsEnabled(int value) { isAssetsEnabled = value; }
    @Override public int realmGet$isCouponEnabled() { return isCouponEnabled; }
    @Override public void realmSet$isCouponEnabled(int value) { isCouponEnabled = value; }
    @Override public int realmGet$isCourier() { return isCourier; }
    @Override public void realmSet$isCourier(int value) { isCourier = value; }
    @Override public int realmGet$isDeliveryNoteAllowed() { return isDeliveryNoteAllowed; }
    @Override public void realmSet$isDeliveryNoteAllowed(int value) { isDeliveryNoteAllowed = value; }
    @Override public int realmGet$isInvoiceAllowed() { return isInvoiceAllowed; }
    @Override public void realmSet$isInvoiceAllowed(int value) { isInvoiceAllowed = value; }
    @Override public int realmGet$isLoadoutEnabled() { return isLoadoutEnabled; }
    @Override public void realmSet$isLoadoutEnabled(int value) { isLoadoutEnabled = value; }
    @Override public int realmGet$isOnMyWay() { return isOnMyWay; }
    @Override public void realmSet$isOnMyWay(int value) { isOnMyWay = value; }
    @Override public int realmGet$isReturn() { return isReturn; }
    @Override public void realmSet$isReturn(int value) { isReturn = value; }
    @Override public int realmGet$isUnitMiles() { return isUnitMiles; }
    @Override public void realmSet$isUnitMiles(int value) { isUnitMiles = value; }
    @Override public int realmGet$isWaterCompany() { return isWaterCompany; }
    @Override public void realmSet$isWaterCompany(int value) { isWaterCompany = value; }
    @Override public int realmGet$is_accepted() { return is_accepted; }
    @Override public void realmSet$is_accepted(int value) { is_accepted = value; }
    @Override public int realmGet$is_chat_enabled() { return is_chat_enabled; }
    @Override public void realmSet$is_chat_enabled(int value) { is_chat_enabled = value; }
    @Override public int realmGet$is_credit_card() { return is_credit_card; }
    @Override public void realmSet$is_credit_card(int value) { is_credit_card = value; }
    /**
     * Split over lines only for length; it reads and writes the field like the single-line pairs.
     */
    @Override public int realmGet$is_customer_detail_until_driver_pickup_allowed() {
        return is_customer_detail_until_driver_pickup_allowed;
    }
    @Override public void realmSet$is_customer_detail_until_driver_pickup_allowed(int value) {
        is_customer_detail_until_driver_pickup_allowed = value;
    }
    @Override public int realmGet$is_driver_heapmap() { return is_driver_heapmap; }
    @Override public void realmSet$is_driver_heapmap(int value) { is_driver_heapmap = value; }
    @Override public int realmGet$is_driver_rating_reviews() { return is_driver_rating_reviews; }
    @Override public void realmSet$is_driver_rating_reviews(int value) { is_driver_rating_reviews = value; }
    @Override public int realmGet$is_driver_route_optimized_allowed() {
        return is_driver_route_optimized_allowed;
    }
    @Override public void realmSet$is_driver_route_optimized_allowed(int value) {
        is_driver_route_optimized_allowed = value;
    }
    @Override public int realmGet$is_driver_shifts() { return is_driver_shifts; }
    @Override public void realmSet$is_driver_shifts(int value) { is_driver_shifts = value; }
    @Override public int realmGet$is_hint_enable() { return is_hint_enable; }
    @Override public void realmSet$is_hint_enable(int value) { is_hint_enable = value; }
    @Override public int realmGet$is_order_detail_until_accept_allowed() {
        return is_order_detail_until_accept_allowed;
    }
    @Override public void realmSet$is_order_detail_until_accept_allowed(int value) {
        is_order_detail_until_accept_allowed = value;
    }
    @Override public int realmGet$is_signature_enabled() { return is_signature_enabled; }
    @Override public void realmSet$is_signature_enabled(int value) { is_signature_enabled = value; }
    @Override public int realmGet$is_skip_allowed() { return is_skip_allowed; }
    @Override public void realmSet$is_skip_allowed(int value) { is_skip_allowed = value; }
    @Override public int realmGet$is_turn_off_duty_allowed() { return is_turn_off_duty_allowed; }
    @Override public void realmSet$is_turn_off_duty_allowed(int value) { is_turn_off_duty_allowed = value; }
    /**
     * Accepts any int as the day count, with no range check.
     */
    @Override public int realmGet$journey_plan_days() { return journey_plan_days; }
    @Override public void realmSet$journey_plan_days(int value) { journey_plan_days = value; }
    @Override public String realmGet$landLine1() { return landLine1; }
    @Override public void realmSet$landLine1(String value) { landLine1 = value; }
    @Override public String realmGet$landLine2() { return landLine2; }
    @Override public void realmSet$landLine2(String value) { landLine2 = value; }
    /**
     * Coordinates are stored as text here with no check on format.
     */
    @Override public String realmGet$latitude() { return latitude; }
    @Override public void realmSet$latitude(String value) { latitude = value; }
    @Override public String realmGet$logoUrl() { return logoUrl; }
    @Override public void realmSet$logoUrl(String value) { logoUrl = value; }
    @Override public String realmGet$longitude() { return longitude; }
    @Override public void realmSet$longitude(String value) { longitude = value; }
    @Override public String realmGet$menuBackgroundColour() { return menuBackgroundColour; }
    @Override public void realmSet$menuBackgroundColour(String value) { menuBackgroundColour = value; }
    @Override public String realmGet$menuTextColour() { return menuTextColour; }
    @Override public void realmSet$menuTextColour(String value) { menuTextColour = value; }
    @Override public int realmGet$per_journey_plan_edit() { return per_journey_plan_edit; }
    @Override public void realmSet$per_journey_plan_edit(int value) { per_journey_plan_edit = value; }
    @Override public int realmGet$per_journey_plan_return() { return per_journey_plan_return; }
    @Override public void realmSet$per_journey_plan_return(int value) { per_journey_plan_return = value; }
    @Override public String realmGet$primaryTextColour() { return primaryTextColour; }
    @Override public void realmSet$primaryTextColour(String value) { primaryTextColour = value; }
    @Override public String realmGet$secondaryTextColour() { return secondaryTextColour; }
    @Override public void realmSet$secondaryTextColour(String value) { secondaryTextColour = value; }
    @Override public String realmGet$shortName() { return shortName; }
    @Override public void realmSet$shortName(String value) { shortName = value; }
    @Override public String realmGet$state() { return state; }
    @Override public void realmSet$state(String value) { state = value; }
    @Override public String realmGet$timeZone() { return timeZone; }
    @Override public void realmSet$timeZone(String value) { timeZone = value; }
    @Override public String realmGet$trnId() { return trnId; }
    @Override public void realmSet$trnId(String value) { trnId = value; }
    /**
     * The last accessor pair; any field added to the record needs its own realmGet$ and realmSet$
     * pair in the same style.
     */
    @Override public String realmGet$website() { return website; }
    @Override public void realmSet$website(String value) { website = value; }
}
