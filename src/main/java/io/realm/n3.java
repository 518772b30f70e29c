/*
 * Accessor pairs for a record with long id, name, order_id and qty, plus a storeItems list of
 * StoreProduct objects that is set by passing a whole RealmList.
 */
package io.realm;

import com.bellevan.app.models.StoreProduct;

public interface n3 {

    public long realmGet$id();
    public String realmGet$name();
    public long realmGet$order_id();
    public long realmGet$qty();
    public RealmList<StoreProduct> realmGet$storeItems();

    public void realmSet$id(long orderId);

    public void realmSet$name(String orderName);

    public void realmSet$order_id(long id);

    public void realmSet$qty(long qty);

    public void realmSet$storeItems(RealmList<StoreProduct> storeItems);
}
