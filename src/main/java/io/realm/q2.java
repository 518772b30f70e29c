/*
 * Accessor pairs for a product record linking a Category, a Brand and an Image. It holds long id
 * and inStock, double price and tax, text codes, unit and unitQuantity, a description, and a
 * discounts list of DiscountDynamic.
 */
package io.realm;

import com.bellevan.app.models.Brand;
import com.bellevan.app.models.Category;
import com.bellevan.app.models.DiscountDynamic;
import com.bellevan.app.models.Image;

public interface q2 {

    public long realmGet$id();
    public String realmGet$name();
    public Category realmGet$category();
    public Brand realmGet$brand();
    public String realmGet$skuCode();
    public String realmGet$barCode();
    /**
     * unitQuantity is text while price and tax are doubles, so per-unit arithmetic needs parsing
     * first.
     */
    public String realmGet$unitQuantity();
    public double realmGet$price();
    public String realmGet$description();
    /**
     * inStock is a long count; negative values are not rejected here.
     */
    public long realmGet$inStock();
    public Image realmGet$productImage();
    public String realmGet$unit();
    public double realmGet$tax();
    /**
     * discounts is the only list column and is set by passing a whole RealmList.
     */
    public RealmList<DiscountDynamic> realmGet$discounts();

    public void realmSet$unit(String unit);
    public void realmSet$id(long id);
    public void realmSet$name(String name);
    public void realmSet$category(Category category);
    public void realmSet$brand(Brand brand);
    public void realmSet$skuCode(String skuCode);
    public void realmSet$barCode(String barCode);
    public void realmSet$unitQuantity(String unitQuantity);
    public void realmSet$price(double price);
    public void realmSet$description(String description);
    public void realmSet$inStock(long num);

    public void realmSet$productImage(Image image);
    public void realmSet$tax(double tax);
    public void realmSet$discounts(RealmList<DiscountDynamic> discountList);


}
