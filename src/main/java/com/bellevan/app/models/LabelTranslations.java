/*
 * Declares a Realm object type for translated labels; it holds no fields.
 */
package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * A translated label.
 */
public class LabelTranslations extends RealmObject {

    public LabelTranslations() {
    }
}
