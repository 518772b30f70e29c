package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * The labels of a language, used to translate the screens.
 */
public class LanguageLabels extends RealmObject {

    private String screen_id;
    private long language_id;
    private String label;
    private String value;

    public LanguageLabels() {
    }

    /** The English text of the label. */
    public String getLabel() { return label; }
    /** The label's text in its language. */
    public String getValue() { return value; }
}
