/*
 * Accessor pairs for a request record whose kind comes from a linked RequestType. The same columns
 * carry customer, items, discount and totals, fuel values, a maintenance reason and an issued
 * asset. They also hold leave details, a status code, and who created the request, for which user
 * and when.
 */
package io.realm;

import com.bellevan.app.models.Customer;
import com.bellevan.app.models.Discount;
import com.bellevan.app.models.OrderItem;
import com.bellevan.app.models.RequestIssuedAsset;
import com.bellevan.app.models.RequestType;
import com.bellevan.app.models.ServerDate;
import com.bellevan.app.models.User;
import com.bellevan.app.models.Vehicle;

public interface q3 {

    public long realmGet$id();
    public RequestType realmGet$requestType();
    /**
     * discount links a Discount object while discountAmount is a separate long column, so setting
     * one leaves the other unchanged.
     */
    public Discount realmGet$discount();
    public Customer realmGet$customer();
    /**
     * items holds a RealmList of OrderItem and is the only list column here.
     */
    public RealmList<OrderItem> realmGet$items();
    public Vehicle realmGet$vehicle();
    /**
     * feulAmount is a double but feulLitters and feulGrades are longs, so those two hold whole
     * numbers only.
     */
    public double realmGet$feulAmount();
    public long realmGet$feulLitters();
    public long realmGet$feulGrades();
    public String realmGet$maintinanceReason();
    public RequestIssuedAsset realmGet$requestIssuedAsset();
    /**
     * totalPrice and total_quantity are independent doubles; nothing here computes either from the
     * items list.
     */
    public double realmGet$totalPrice();
    public double realmGet$total_quantity();
    /**
     * status is a plain int code, and no range is checked.
     */
    public int realmGet$status();
    public String realmGet$leaveReason();
    public ServerDate realmGet$leaveStartDate();
    public int realmGet$leaveDays();
    public long realmGet$discountAmount();


    public ServerDate realmGet$createdOn();
    /**
     * createdBy and user both hold User links but are distinct columns, so they may point to
     * different users.
     */
    public User realmGet$createdBy();
    public User realmGet$user();

    public void realmSet$id(long id);
    public void realmSet$requestType(RequestType requestType);
    public void realmSet$discount(Discount discount);
    public void realmSet$customer(Customer customer);
    public void realmSet$items(RealmList<OrderItem> orderItems);
    public void realmSet$vehicle(Vehicle vehicle);
    public void realmSet$feulAmount(double feulAmount);
    public void realmSet$feulLitters(long feulLitters);
    public void realmSet$feulGrades(long feulGrades);
    public void realmSet$maintinanceReason(String reason);
    public void realmSet$requestIssuedAsset(RequestIssuedAsset requestIssuedAsset);
    public void realmSet$totalPrice(double totalPrice);
    public void realmSet$total_quantity(double quantity);
    public void realmSet$status(int status);
    public void realmSet$createdOn(ServerDate createdOn);


    public void realmSet$createdBy(User createdBy);
    public void realmSet$user(User deliveryUser);
    public void realmSet$leaveReason(String reason);
    public void realmSet$leaveStartDate(ServerDate date);
    public void realmSet$leaveDays(int leaveDays);
    public void realmSet$discountAmount(long amount);
}
