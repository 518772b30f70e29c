/*
 * Single accessor pair reading and writing a String paymenttype column.
 */
package io.realm;

public interface k4 {


    public String realmGet$paymenttype();

    public void realmSet$paymenttype(String paymenttype);

}
