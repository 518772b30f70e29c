package com.bellevan.app.models;

import io.realm.RealmObject;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A date as the server sends it, an object holding the date.
 */
public class ServerDate extends RealmObject {

    private Date date;

    public ServerDate() {
    }

    public Date getDate() { return date; }

    /** The day of the date, at midnight on this phone: date ranges compare days. */
    public Calendar getDay() {
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        return new GregorianCalendar(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
    }
}
