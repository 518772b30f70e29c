/*
 * Describes one line of an order or product request: product id and whole-number quantity, a
 * deposit amount, a discount id, a number of days and three int values (is_extra, is_regular,
 * is_temp). All fields are write-only here, so ids, quantities and those int values left unset go
 * out as 0.
 */
package com.bellevan.app.models.dto;

/**
 * One line of a finished order or a product request.
 */
public class OrderItemDTO {

    private double depositAmount;
    private long discountId;
    private int is_extra;
    private int is_regular;
    private int is_temp;
    private int no_of_days;
    private long productId;
    private long quantity;

    public void setDepositAmount(double depositAmount) { this.depositAmount = depositAmount; }
    public void setDiscountId(long discountId) { this.discountId = discountId; }
    public void setIs_extra(int is_extra) { this.is_extra = is_extra; }
    public void setIs_regular(int is_regular) { this.is_regular = is_regular; }
    public void setIs_temp(int is_temp) { this.is_temp = is_temp; }
    public void setNo_of_days(int no_of_days) { this.no_of_days = no_of_days; }
    public void setProductId(long productId) { this.productId = productId; }
    public void setQuantity(long quantity) { this.quantity = quantity; }
}
