package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * A product image.
 */
public class Image extends RealmObject {

    public Image() {
    }
}
