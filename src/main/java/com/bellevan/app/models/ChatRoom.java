package com.bellevan.app.models;

import io.realm.RealmObject;

/**
 * A chat room of the company.
 */
public class ChatRoom extends RealmObject {

    public ChatRoom() {
    }
}
