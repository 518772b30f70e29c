/*
 * Accessor pairs for a record with long id, name, long order_id and long qty; qty holds whole
 * numbers only.
 */
package io.realm;

public interface m3 {

    public long realmGet$id();
    public String realmGet$name();
    public long realmGet$order_id();
    public long realmGet$qty();

    public void realmSet$id(long orderId);

    public void realmSet$name(String orderName);

    public void realmSet$order_id(long id);

    public void realmSet$qty(long qty);
}
