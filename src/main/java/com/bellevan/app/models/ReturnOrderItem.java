package com.bellevan.app.models;

/**
 * A product and quantity taken back with a ReturnOrder.
 */
public class ReturnOrderItem {

    private long product_id;
    private long quantity;

    public void setProduct_id(long product_id) { this.product_id = product_id; }
    public void setQuantity(long quantity) { this.quantity = quantity; }
}
