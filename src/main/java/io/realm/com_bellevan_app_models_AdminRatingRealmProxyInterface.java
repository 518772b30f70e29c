package io.realm;

import com.bellevan.app.models.Customer;
import com.bellevan.app.models.RatingRule;
import com.bellevan.app.models.ServerDate;

/**
 * Accessor pairs of a stored AdminRating: admin and order ids, admin name, rating, comments, and the linked
 * RatingRule, Customer and ServerDate.
 */
public interface com_bellevan_app_models_AdminRatingRealmProxyInterface {

    public long realmGet$admin_id();
    public String realmGet$admin_name();
    public String realmGet$comments();
    public Customer realmGet$customer();
    public ServerDate realmGet$date();
    public long realmGet$order_id();
    public String realmGet$rating();
    public RatingRule realmGet$rule();

    public void realmSet$admin_id(long value);
    public void realmSet$admin_name(String value);
    public void realmSet$comments(String value);
    public void realmSet$customer(Customer value);
    public void realmSet$date(ServerDate value);
    public void realmSet$order_id(long value);
    public void realmSet$rating(String value);
    public void realmSet$rule(RatingRule value);
}
