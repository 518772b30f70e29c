/*
 * Accessor pairs for a rating record tied to an order. It links a RatingRule, a Customer and a
 * ServerDate, keeps rating and comments as text, and records an admin's long id and name.
 */
package io.realm;

import com.bellevan.app.models.Customer;
import com.bellevan.app.models.RatingRule;
import com.bellevan.app.models.ServerDate;

public interface o0 {

    public long realmGet$order_id();
    public RatingRule realmGet$rule();
    /**
     * rating is a String, so numeric scores must be parsed before they can be compared.
     */
    public String realmGet$rating();
    public String realmGet$comments();
    public Customer realmGet$customer();
    public ServerDate realmGet$date();
    public long realmGet$admin_id();
    public String realmGet$admin_name();

    public void realmSet$order_id(long id);

    public void realmSet$rule(RatingRule rule);

    public void realmSet$rating(String rating);

    public void realmSet$comments(String comments);

    public void realmSet$customer(Customer customer);

    public void realmSet$date(ServerDate date);

    public  void realmSet$admin_id(long admin_id);

    public void realmSet$admin_name(String admin_name);
}
