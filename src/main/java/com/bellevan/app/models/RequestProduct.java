/*
 * Describes a product that can be requested, as a Realm object with read-only getters over its
 * catalogue, price, tax and stock fields. setInStock is the only setter, so stock is the one value
 * that can be changed here. discounts is a RealmList of Discount that stays null on an instance
 * made with the no-argument constructor.
 */
package com.bellevan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A product that can be requested (free or damaged goods).
 */
public class RequestProduct extends RealmObject {

    private String barCode;
    private Brand brand;
    private Category category;
    private String description;
    private RealmList<Discount> discounts;
    private long id;
    private String image_url;
    /**
     * inStock and instockRemaining are two separate counts; setInStock changes only inStock, so
     * after a call the two can differ.
     */
    private long inStock;
    private long instockRemaining;
    private String measurementUnit;
    private String name;
    private double price;
    private Image productImage;
    private String skuCode;
    /**
     * tax and taxPercent are both stored as doubles, and neither getter derives one from the
     * other.
     */
    private double tax;
    private double taxPercent;
    private String unit;
    private String unitQuantity;

    public RequestProduct() {
    }

    public String getBarCode() { return barCode; }
    public Brand getBrand() { return brand; }
    public Category getCategory() { return category; }
    public String getDescription() { return description; }
    public RealmList<Discount> getDiscounts() { return discounts; }
    public long getId() { return id; }
    public String getImage_url() { return image_url; }
    public long getInStock() { return inStock; }
    public long getInstockRemaining() { return instockRemaining; }
    public String getMeasurementUnit() { return measurementUnit; }
    public String getName() { return name; }
    public double getPrice() { return price; }
    public Image getProductImage() { return productImage; }
    public String getSkuCode() { return skuCode; }
    public double getTax() { return tax; }
    public double getTaxPercent() { return taxPercent; }
    public String getUnit() { return unit; }
    public String getUnitQuantity() { return unitQuantity; }
    public void setInStock(long inStock) { this.inStock = inStock; }
}
