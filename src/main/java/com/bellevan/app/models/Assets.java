package com.bellevan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * An asset type on the load-out (a cooler, a dispenser ...) with its serial numbers.
 */
public class Assets extends RealmObject implements LoadParent {

    private RealmList<AssetsSerialNo> assetsSerialNos;
    private Long id;
    private Long quantity;
    private String name;

    public Assets() {
    }

    public RealmList<AssetsSerialNo> getAssetsSerialNos() { return assetsSerialNos; }
    public Long getId() { return id; }
    public Long getQuantity() { return quantity; }
    public void setQuantity(Long quantity) { this.quantity = quantity; }
    public String getName() { return name; }
}
