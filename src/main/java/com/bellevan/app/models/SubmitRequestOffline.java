/*
 * Queues a request made without a connection. Each public constructor fixes the kind constant and
 * hands its DTO to the private constructor, which turns it into JSON with Gson and stores it in
 * data. Only the product constructor that also takes items fills orderitems. Every constructor
 * leaves id at 0 and isSynced at false until the accessors set them.
 */
package com.bellevan.app.models;

import com.bellevan.app.models.dto.DailyAllowanceRequestDTO;
import com.bellevan.app.models.dto.DiscountRequestDTO;
import com.bellevan.app.models.dto.FuelRequestDTO;
import com.bellevan.app.models.dto.LeaveRequestDTO;
import com.bellevan.app.models.dto.MaintenanceRequestDTO;
import com.bellevan.app.models.dto.ProductRequestDTO;
import com.google.gson.Gson;
import io.realm.RealmObject;
import io.realm.p3;

import java.util.List;

/**
 * A request made offline, kept until it can be sent: data is the JSON of its DTO, orderitems the
 * JSON of its items, type its kind.
 */
public class SubmitRequestOffline extends RealmObject implements p3 {

    /** The kinds of request, kept in type. */
    public static final int PRODUCT = 1, DISCOUNT = 2, FUEL = 3, LEAVE = 4, MAINTENANCE = 5,
            DAILY_ALLOWANCE = 6;

    private long id;
    private String data;
    private String orderitems;
    private int type;
    private boolean isSynced;

    public SubmitRequestOffline() {
    }

    /**
     * this(PRODUCT, dto) must be the first statement, so type and data are set before the items
     * are serialized; with the one-argument product constructor, orderitems stays null.
     */
    public SubmitRequestOffline(ProductRequestDTO dto, List<OrderItem> items) {
        this(PRODUCT, dto);
        this.orderitems = new Gson().toJson(items);
    }

    public SubmitRequestOffline(ProductRequestDTO dto) { this(PRODUCT, dto); }
    public SubmitRequestOffline(DiscountRequestDTO dto) { this(DISCOUNT, dto); }
    public SubmitRequestOffline(FuelRequestDTO dto) { this(FUEL, dto); }
    public SubmitRequestOffline(LeaveRequestDTO dto) { this(LEAVE, dto); }
    public SubmitRequestOffline(MaintenanceRequestDTO dto) { this(MAINTENANCE, dto); }
    public SubmitRequestOffline(DailyAllowanceRequestDTO dto) { this(DAILY_ALLOWANCE, dto); }

    /**
     * Taking an Object lets one body serve all six DTO kinds, and Gson's toJson(Object) uses the
     * object's runtime class, so the DTO's own fields are written.
     */
    private SubmitRequestOffline(int type, Object dto) {
        this.type = type;
        this.data = new Gson().toJson(dto);
    }

    public long getId() { return realmGet$id(); }
    public String getData() { return realmGet$data(); }
    /**
     * The type read back is one of the constants above, for example 3 for a request built from a
     * FuelRequestDTO, which tells which DTO class data must be parsed into.
     */
    public int getType() { return realmGet$type(); }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public String realmGet$data() { return data; }
    @Override public void realmSet$data(String value) { data = value; }
    @Override public String realmGet$orderitems() { return orderitems; }
    @Override public void realmSet$orderitems(String value) { orderitems = value; }
    @Override public int realmGet$type() { return type; }
    @Override public void realmSet$type(int value) { type = value; }
    @Override public boolean realmGet$isSynced() { return isSynced; }
    @Override public void realmSet$isSynced(boolean value) { isSynced = value; }
}
