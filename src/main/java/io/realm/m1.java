/*
 * Accessor pairs for a promotion-like record that links a Policy and a DiscountType. It stores van
 * and route as text, quantity bounds, a discount string and a double amount, plus code, terms and
 * name.
 */
package io.realm;

import com.bellevan.app.models.DiscountType;
import com.bellevan.app.models.Policy;

public interface m1 {

    public long realmGet$id();
    public Policy realmGet$policy();
    /**
     * isActive is a long, not a boolean, so values other than 0 and 1 can be stored.
     */
    public long realmGet$isActive();
    public String realmGet$van();

    public String realmGet$route();
    public String realmGet$applicable();
    /**
     * Nothing here enforces minQuantity ≤ maxQuantity; both are plain long columns.
     */
    public long realmGet$minQuantity();
    public long realmGet$maxQuantity();
    public String realmGet$discount();
    public double realmGet$amount();
    public DiscountType realmGet$discountType();
    public String realmGet$promotionCode();
    public String realmGet$termsAndConditions();
    public String realmGet$name();

    public void realmSet$promotionCode(String promotionCode);
    public void realmSet$id(long id);
    public void realmSet$policy(Policy policy);
    public void realmSet$isActive(long isActive);
    public void realmSet$van(String van);

    public void realmSet$route(String route);
    public void realmSet$applicable(String applicable);
    public void realmSet$minQuantity(long minQuantity);
    public void realmSet$maxQuantity(long maxQuantity);
    public void realmSet$discount(String discount);

    public void realmSet$amount(double amount);
    public void realmSet$discountType(DiscountType discountType);
    public void realmSet$termsAndConditions(String termsAndConditions);
    public void realmSet$name(String name);
}
