package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * A language of the labels; position is its place in the language list.
 */
public class SourceLanguage extends RealmObject {

    private int position;
    private String name;

    public SourceLanguage() {
    }

    public int getPosition() { return position; }
}
