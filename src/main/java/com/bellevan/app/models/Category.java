/*
 * Stores a category as a Realm record with a list of linked Brand records; its getters read the
 * fields directly.
 */
package com.bellevan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A product category and its brands.
 */
public class Category extends RealmObject {

    private long id;
    private RealmList<Brand> listBrands;
    private String name;

    public Category() {
    }

    public long getId() { return id; }
    public RealmList<Brand> getListBrands() { return listBrands; }
    public String getName() { return name; }
}
