package com.bellevan.app.models;

import io.realm.RealmObject;

import java.util.Date;

/**
 * A date as the server sends it, an object holding the date.
 */
public class ServerDate extends RealmObject {

    private Date date;

    public ServerDate() {
    }

    public Date getDate() { return date; }
}
