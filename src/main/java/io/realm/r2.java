/*
 * Accessor pairs for a product record linking a Category, a Brand and an Image. It holds long id
 * and inStock, double price and tax, text codes, units, description and image_url, and a discounts
 * list of Discount.
 */
package io.realm;

import com.bellevan.app.models.Brand;
import com.bellevan.app.models.Category;
import com.bellevan.app.models.Discount;
import com.bellevan.app.models.Image;

public interface r2 {

    public long realmGet$id();
    public String realmGet$name();
    public Category realmGet$category();
    public Brand realmGet$brand();
    public String realmGet$skuCode();
    public String realmGet$barCode();
    public String realmGet$unitQuantity();
    public double realmGet$price();
    public String realmGet$description();
    public long realmGet$inStock();
    /**
     * productImage links an Image object while image_url is a separate String, so either can be
     * set without the other.
     */
    public Image realmGet$productImage();
    public String realmGet$unit();
    public String realmGet$image_url();
    public double realmGet$tax();
    /**
     * discounts is read and set as a whole RealmList of Discount.
     */
    public RealmList<Discount> realmGet$discounts();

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
    public void realmSet$image_url(String image_url);

    public void realmSet$productImage(Image image);
    public void realmSet$tax(double tax);
    public void realmSet$discounts(RealmList<Discount> discountList);


}
