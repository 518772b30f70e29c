/*
 * Stores one product line of an order in the local Realm database, with its counts, per-unit and
 * total prices, discount, deposit, tax and item measurements. Callers compute each price and set
 * it through the setters; nothing here derives one amount from another. Lines are identified by
 * product: equals and hashCode compare only the product's id, so two lines for the same product
 * count as one in lists, sets and maps, whatever their quantity or price.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * A product on an order: quantities, prices, discount and tax. is_temp, is_extra and is_regular
 * mark how the product is given (1 = yes).
 */
public class OrderItem extends RealmObject {

    private long id;
    private long mId;
    private long quantity;
    /**
     * original_quantity and quantity are set independently; nothing here keeps them in step or
     * checks that either is positive.
     */
    private long original_quantity;
    private Product product;
    private double totalPrice;
    private String createdBy;
    private String createdAt;
    private double unitPrice;
    private double totalAmount;
    private double discountAmount;
    private double depositAmount;
    private Discount discount;
    private double finalPrice;
    private boolean synced;
    private int is_temp;
    private int is_extra;
    private int is_regular;
    private int no_of_days;
    private double tax;
    private double afterTax;
    private String itemWeight;
    private String itemSize;
    private String itemHeight;
    private String itemWidth;
    private String order_item_size;
    private String serial_no;
    private String destination_charges;
    private String additional_charges;
    private boolean edit;

    public OrderItem() {
    }

    /**
     * Starts a line from a count and a product only. Every price, tax and flag stays at zero, so
     * is_temp, is_extra and is_regular read as 0 (no), and edit stays false until it is set.
     */
    public OrderItem(long quantity, Product product) {
        this.quantity = quantity;
        this.product = product;
    }

    /**
     * Copies each argument into the field of the same name. Many neighbouring parameters share a
     * type, such as the four doubles from totalPrice to depositAmount and the four measurement
     * Strings, so swapping two of them compiles but silently mixes the values; keep the argument
     * order exactly as declared.
     */
    public OrderItem(long id, long mId, long quantity, long original_quantity, Product product,
            double totalPrice, String createdBy, String createdAt, double unitPrice, double totalAmount,
            double discountAmount, double depositAmount, Discount discount, double finalPrice, boolean synced,
            int is_temp, int is_extra, int is_regular, int no_of_days, double tax, double afterTax,
            String itemWeight, String itemSize, String itemHeight, String itemWidth, String order_item_size,
            String serial_no, String destination_charges, String additional_charges, boolean edit) {
        this.id = id;
        this.mId = mId;
        this.quantity = quantity;
        this.original_quantity = original_quantity;
        this.product = product;
        this.totalPrice = totalPrice;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
        this.unitPrice = unitPrice;
        this.totalAmount = totalAmount;
        this.discountAmount = discountAmount;
        this.depositAmount = depositAmount;
        this.discount = discount;
        this.finalPrice = finalPrice;
        this.synced = synced;
        this.is_temp = is_temp;
        this.is_extra = is_extra;
        this.is_regular = is_regular;
        this.no_of_days = no_of_days;
        this.tax = tax;
        this.afterTax = afterTax;
        this.itemWeight = itemWeight;
        this.itemSize = itemSize;
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.order_item_size = order_item_size;
        this.serial_no = serial_no;
        this.destination_charges = destination_charges;
        this.additional_charges = additional_charges;
        this.edit = edit;
    }

    public double getAfterTax() { return afterTax; }
    public double getDepositAmount() { return depositAmount; }
    public String getDestination_charges() { return destination_charges; }
    public Discount getDiscount() { return discount; }
    public double getDiscountAmount() { return discountAmount; }
    public double getFinalPrice() { return finalPrice; }
    public long getId() { return id; }
    public int getIs_extra() { return is_extra; }
    public int getIs_regular() { return is_regular; }
    public int getIs_temp() { return is_temp; }
    public int getNo_of_days() { return no_of_days; }
    public long getOriginal_quantity() { return original_quantity; }
    public Product getProduct() { return product; }
    public long getQuantity() { return quantity; }
    public double getTotalPrice() { return totalPrice; }
    public double getUnitPrice() { return unitPrice; }
    public boolean isEdit() { return edit; }
    public void setAfterTax(double afterTax) { this.afterTax = afterTax; }
    public void setDiscount(Discount discount) { this.discount = discount; }
    public void setDiscountAmount(double discountAmount) { this.discountAmount = discountAmount; }
    public void setEdit(boolean edit) { this.edit = edit; }
    public void setFinalPrice(double finalPrice) { this.finalPrice = finalPrice; }
    public void setOriginal_quantity(long original_quantity) { this.original_quantity = original_quantity; }
    public void setProduct(Product product) { this.product = product; }
    public void setQuantity(long quantity) { this.quantity = quantity; }
    public void setTax(double tax) { this.tax = tax; }
    public void setTotalPrice(double totalPrice) { this.totalPrice = totalPrice; }
    public void setUnitPrice(double unitPrice) { this.unitPrice = unitPrice; }

    /** Lines of the same product are one line: the order screens find it with indexOf and replace it. */
    @Override
    public boolean equals(Object other) {
        // The || is evaluated last: the same instance is always equal, and otherwise both products
        // must be non-null with equal ids. A line whose product is null equals only itself, while
        // two lines for product 7 with quantities 2 and 5 are equal.
        return this == other || other instanceof OrderItem && product != null && ((OrderItem) other).product != null
                && ((OrderItem) other).product.getId() == product.getId();
    }

    @Override
    public int hashCode() {
        // Matches equals: lines that are equal by product id share the hash of that id, so product
        // id 42 gives Long.hashCode(42) = 42. A null product gives 0, which stays consistent
        // because such a line equals only itself.
        return product == null ? 0 : Long.hashCode(product.getId());
    }
}
