/*
 * Accessor pairs for a store record with long id, address, name and text coordinates, plus two
 * lists: storeItems of StoreProduct and storeItemsSummary of StoreProductSummary.
 */
package io.realm;

import com.bellevan.app.models.StoreProduct;
import com.bellevan.app.models.StoreProductSummary;

public interface o3 {

    public long realmGet$id();
    public String realmGet$address();
    public String realmGet$name();
    public String realmGet$latitude();
    public String realmGet$longitude();
    /**
     * The two lists are independent columns; nothing here keeps the summary in step with
     * storeItems.
     */
    public RealmList<StoreProduct> realmGet$storeItems();
    public RealmList<StoreProductSummary> realmGet$storeItemsSummary();
    public void realmSet$id(long id);
    public void realmSet$address(String address);
    public void realmSet$name(String name);
    public void realmSet$latitude(String latitude);
    public void realmSet$longitude(String longitude);
    public void realmSet$storeItems(RealmList<StoreProduct> storeItems);
    public void realmSet$storeItemsSummary(RealmList<StoreProductSummary> storeItemsSummary);
}
