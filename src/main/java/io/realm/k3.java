/*
 * Accessor pairs for a long productId and a double price.
 */
package io.realm;

public interface k3 {

    public long realmGet$productId();
    public double realmGet$price();

    public void realmSet$productId(long productId);

    public void realmSet$price(double price);
}
