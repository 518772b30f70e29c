/*
 * Describes one product in Realm: its identity and codes, category, brand, price, tax, stock
 * count, image and the discounts that can apply. Public getters and setters route through
 * realmGet$ and realmSet$, which read and write the fields directly, so a Realm-managed copy that
 * overrides them reads the database. equals lets a product be matched against a SpecialPrices
 * entry by id, which is how a product's special price is found in a list.
 */
package com.bellevan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.r2;

/**
 * A product the company sells, with its stock on the van. taxPercent, measurementUnit and
 * instockRemaining are not stored.
 */
public class Product extends RealmObject implements r2 {

    private long id;
    private String name;
    private Category category;
    private Brand brand;
    private String skuCode;
    private String barCode;
    private String unitQuantity;
    /**
     * price and tax are plain doubles with no range check. inStock is a long count, and setInStock
     * accepts any value, including zero or a negative number.
     */
    private double price;
    private String description;
    private long inStock;
    private Image productImage;
    private String unit;
    private String image_url;
    private double tax;
    /**
     * discounts is a RealmList that stays null until the constructor or realmSet$discounts
     * supplies one.
     */
    private RealmList<Discount> discounts;
    private double taxPercent;
    private String measurementUnit;
    private long instockRemaining;

    public Product() {
    }

    /**
     * Assigns every field directly, not through realmSet$. Neighbouring parameters share types
     * (name, skuCode and barCode are Strings; tax and taxPercent are doubles), so a swapped
     * argument compiles and silently stores the wrong value; keep the declared order.
     */
    public Product(long id, String name, String skuCode, String barCode, Brand brand, double price,
            Category category, Image productImage, String unit, String description, String unitQuantity,
            long inStock, double tax, double taxPercent, RealmList<Discount> discounts, String image_url,
            String measurementUnit, long instockRemaining) {
        this.id = id;
        this.name = name;
        this.skuCode = skuCode;
        this.barCode = barCode;
        this.brand = brand;
        this.price = price;
        this.category = category;
        this.productImage = productImage;
        this.unit = unit;
        this.description = description;
        this.unitQuantity = unitQuantity;
        this.inStock = inStock;
        this.tax = tax;
        this.taxPercent = taxPercent;
        this.discounts = discounts;
        this.image_url = image_url;
        this.measurementUnit = measurementUnit;
        this.instockRemaining = instockRemaining;
    }

    public Brand getBrand() { return realmGet$brand(); }
    public Category getCategory() { return realmGet$category(); }
    public String getDescription() { return realmGet$description(); }
    /**
     * getId returns realmGet$id, the same value that equals compares against a SpecialPrices
     * productId.
     */
    public long getId() { return realmGet$id(); }
    public long getInStock() { return realmGet$inStock(); }
    public String getName() { return realmGet$name(); }
    public double getPrice() { return realmGet$price(); }
    public double getTax() { return realmGet$tax(); }
    public void setDescription(String description) { realmSet$description(description); }
    public void setId(long id) { realmSet$id(id); }
    public void setInStock(long inStock) { realmSet$inStock(inStock); }
    public void setPrice(double price) { realmSet$price(price); }

    /**
     * A product equals the SpecialPrices entry of its id, so a list of special prices finds the
     * product's entry with contains and indexOf.
     */
    @Override
    public boolean equals(Object other) {
        // Compares ids only, so a product with id 15 equals a SpecialPrices entry whose productId
        // is 15, whatever that entry's price. In a list of special prices, indexOf(product)
        // therefore returns the first entry for id 15, or -1 if there is none.
        if (other instanceof SpecialPrices) {
            return ((SpecialPrices) other).realmGet$productId() == realmGet$id();
        }
        // Any other argument, another Product included, falls back to the superclass's equals, so
        // this branch compares no ids.
        return super.equals(other);
    }

    @Override public long realmGet$id() { return id; }
    @Override public void realmSet$id(long value) { id = value; }
    @Override public String realmGet$name() { return name; }
    @Override public void realmSet$name(String value) { name = value; }
    @Override public Category realmGet$category() { return category; }
    @Override public void realmSet$category(Category value) { category = value; }
    @Override public Brand realmGet$brand() { return brand; }
    @Override public void realmSet$brand(Brand value) { brand = value; }
    @Override public String realmGet$skuCode() { return skuCode; }
    @Override public void realmSet$skuCode(String value) { skuCode = value; }
    @Override public String realmGet$barCode() { return barCode; }
    @Override public void realmSet$barCode(String value) { barCode = value; }
    @Override public String realmGet$unitQuantity() { return unitQuantity; }
    @Override public void realmSet$unitQuantity(String value) { unitQuantity = value; }
    @Override public double realmGet$price() { return price; }
    @Override public void realmSet$price(double value) { price = value; }
    @Override public String realmGet$description() { return description; }
    @Override public void realmSet$description(String value) { description = value; }
    @Override public long realmGet$inStock() { return inStock; }
    @Override public void realmSet$inStock(long value) { inStock = value; }
    @Override public Image realmGet$productImage() { return productImage; }
    @Override public void realmSet$productImage(Image value) { productImage = value; }
    @Override public String realmGet$unit() { return unit; }
    @Override public void realmSet$unit(String value) { unit = value; }
    @Override public String realmGet$image_url() { return image_url; }
    @Override public void realmSet$image_url(String value) { image_url = value; }
    @Override public double realmGet$tax() { return tax; }
    @Override public void realmSet$tax(double value) { tax = value; }
    @Override public RealmList<Discount> realmGet$discounts() { return discounts; }
    @Override public void realmSet$discounts(RealmList<Discount> value) { discounts = value; }
}
