/*
 * Holds one product line of a load-out: product id, a whole-number quantity and an accepted value
 * where 1 marks the line accepted, all set only through setters.
 */
package com.bellevan.app.models.dto;

/**
 * One line of a LoadoutDTO (accepted: 1).
 */
public class LoadoutItemDTO {

    private int accepted;
    private long productId;
    private long quantity;

    public void setAccepted(int accepted) { this.accepted = accepted; }
    public void setProductId(long productId) { this.productId = productId; }
    public void setQuantity(long quantity) { this.quantity = quantity; }
}
