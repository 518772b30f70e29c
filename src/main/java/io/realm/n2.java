/*
 * Accessor pair for a long payment_id and a String payment_name.
 */
package io.realm;

public interface n2 {


    public long realmGet$payment_id();

    public String realmGet$payment_name();

    public void realmSet$payment_id(long payment_id);

    public void realmSet$payment_name(String paymentName);

}
