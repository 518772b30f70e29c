/*
 * Stores a brand as a Realm record that links to one Category and to a list of categories.
 */
package com.bellevan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A product brand and the categories it is sold in.
 */
public class Brand extends RealmObject {

    private Category category;
    private long id;
    /**
     * Category.listBrands points the other way; each side keeps its own list.
     */
    private RealmList<Category> listCategory;
    private String name;

    public Brand() {
    }

    public Category getCategory() { return category; }
    public long getId() { return id; }
    public RealmList<Category> getListCategory() { return listCategory; }
    public String getName() { return name; }
}
