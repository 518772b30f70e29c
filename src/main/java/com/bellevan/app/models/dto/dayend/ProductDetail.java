/*
 * Holds one product's day-end figures: its extra and temporary sales and values, its name and
 * Product, and the quantity remaining.
 */
package com.bellevan.app.models.dto.dayend;

import com.bellevan.app.models.Product;

/**
 * The day-end figures of one product.
 */
public class ProductDetail {

    /**
     * isExtra and isTemp are int flags, not booleans, and nothing here limits their values.
     */
    private int isExtra;
    private int isTemp;
    private double totalExtraValue;
    private double totalSoldExtra;
    private double totalSoldTemp;
    private double totalTempValue;
    private String productName;
    private Product product;
    /**
     * remaining is a whole-number long, while the sold totals are doubles.
     */
    private long remaining;

    public int getIsExtra() { return isExtra; }
    public int getIsTemp() { return isTemp; }
    public double getTotalExtraValue() { return totalExtraValue; }
    public double getTotalSoldExtra() { return totalSoldExtra; }
    public double getTotalSoldTemp() { return totalSoldTemp; }
    public double getTotalTempValue() { return totalTempValue; }
    public String getProductName() { return productName; }
    public Product getProduct() { return product; }
    public long getRemaining() { return remaining; }
}
