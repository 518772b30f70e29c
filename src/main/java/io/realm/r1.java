/*
 * Accessor pairs for an order header linking a Customer, a Merchant and a ServerDate creation
 * date. It holds a long Order_id, create_address text and create coordinates as doubles.
 */
package io.realm;

import com.bellevan.app.models.Customer;
import com.bellevan.app.models.Merchant;
import com.bellevan.app.models.ServerDate;

public interface r1 {


    public Customer realmGet$customer();
    public Merchant realmGet$merchant();
    public long realmGet$Order_id();
    public ServerDate realmGet$order_created_date();
    public String realmGet$create_address();
    /**
     * Coordinates are doubles here, so no parsing is needed, but no range is enforced.
     */
    public double realmGet$create_latitude();
    public double realmGet$create_longitude();

    public void realmSet$Order_id(long Order_id);

    public void realmSet$create_address(String create_address);

    public void realmSet$create_latitude(double create_latitude);

    public void realmSet$create_longitude(double create_longitude);
    public  void realmSet$order_created_date(ServerDate order_created_date);

    public void realmSet$customer(Customer customer);

    public void realmSet$merchant(Merchant merchant);
}
