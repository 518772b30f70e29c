package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * The labels of a language, used to translate the screens.
 */
public class LanguageLabels extends RealmObject {

    public LanguageLabels() {
    }
}
