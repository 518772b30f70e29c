/*
 * Pairs a requested product with a quantity and carries the pricing, tax, discount, size and sync
 * fields of an order line. The one constructor sets only quantity and product. The class has no
 * setters, so every other field keeps its Java default of 0, false or null, and its getter returns
 * that default unless the field is filled from outside this class.
 */
package com.bellevan.app.models;

/**
 * A request product with the quantity asked for, turned into an OrderItem when a request is made.
 */
public class RequestOrderItem {

    private long id;
    private long mId;
    private long quantity;
    /**
     * original_quantity is kept apart from quantity and the constructor leaves it alone, so on a
     * new item it reads 0 while quantity holds the amount asked for.
     */
    private long original_quantity;
    private RequestProduct product;
    /**
     * additional_charges and destination_charges are text, unlike the double amounts around them,
     * so callers must parse them before doing any arithmetic.
     */
    private String additional_charges;
    private double afterTax;
    private String createdAt;
    private String createdBy;
    private double deposit_amount;
    private String destination_charges;
    private Discount discount;
    private double discountAmount;
    private double finalPrice;
    /**
     * is_extra, is_regular and is_temp are int flags, not booleans, and they hold 0 until filled.
     */
    private int is_extra;
    private int is_regular;
    private int is_temp;
    private String itemHeight;
    private String itemSize;
    private String itemWeight;
    private String itemWidth;
    private int no_of_days;
    private String order_item_size;
    private String serial_no;
    private double tax;
    private double totalAmount;
    private double totalPrice;
    private double unitPrice;
    private boolean edit;
    private boolean synced;

    /**
     * There is no check here: a null product is kept and getProduct returns it, and a quantity of
     * 0 or a negative quantity passes through unchanged.
     */
    public RequestOrderItem(long quantity, RequestProduct product) {
        this.quantity = quantity;
        this.product = product;
    }

    public String getAdditional_charges() { return additional_charges; }
    public double getAfterTax() { return afterTax; }
    public String getCreatedAt() { return createdAt; }
    public String getCreatedBy() { return createdBy; }
    public double getDeposit_amount() { return deposit_amount; }
    public String getDestination_charges() { return destination_charges; }
    public Discount getDiscount() { return discount; }
    public double getDiscountAmount() { return discountAmount; }
    public double getFinalPrice() { return finalPrice; }
    public long getId() { return id; }
    public int getIs_extra() { return is_extra; }
    public int getIs_regular() { return is_regular; }
    public int getIs_temp() { return is_temp; }
    public String getItemHeight() { return itemHeight; }
    public String getItemSize() { return itemSize; }
    public String getItemWeight() { return itemWeight; }
    public String getItemWidth() { return itemWidth; }
    public int getNo_of_days() { return no_of_days; }
    public String getOrder_item_size() { return order_item_size; }
    public long getOriginal_quantity() { return original_quantity; }
    public RequestProduct getProduct() { return product; }
    public long getQuantity() { return quantity; }
    public String getSerial_no() { return serial_no; }
    public double getTax() { return tax; }
    public double getTotalAmount() { return totalAmount; }
    public double getTotalPrice() { return totalPrice; }
    public double getUnitPrice() { return unitPrice; }
    public long getmId() { return mId; }
    public boolean isEdit() { return edit; }
    public boolean isSynced() { return synced; }
}
