package com.bellevan.app.models;

import com.bellevan.app.database.RealmHelper;

import io.realm.RealmObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One position of the driver with the phone's states when it was taken (battery level, GPS
 * 1 on, 0 off, 2 low precision; data 1 on; on duty 1), stamped with the time it was made.
 */
public class LocationsLog extends RealmObject {

    private double lat;
    private double lng;
    private int battery_status;
    private int isgpsEnable;
    private int isdataEnable;
    private int isDriverStatus;
    private String speed;
    private String datetime;

    public LocationsLog() {
    }

    public LocationsLog(double lat, double lng, int battery_status, int isgpsEnable, int isdataEnable,
            int isDriverStatus, String speed) {
        this.lat = lat;
        this.lng = lng;
        this.battery_status = battery_status;
        this.isgpsEnable = isgpsEnable;
        this.isdataEnable = isdataEnable;
        this.isDriverStatus = isDriverStatus;
        this.speed = speed;
        this.datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public int getBattery_status() { return battery_status; }
    public String getDatetime() { return datetime; }
    public int getIsDriverStatus() { return isDriverStatus; }
    public double getLat() { return lat; }
    public double getLng() { return lng; }
    public int isIsdataEnable() { return isdataEnable; }
    public int isIsgpsEnable() { return isgpsEnable; }

    /** Keeps this report to send when the network is back. */
    public void save(RealmHelper helper) {
        helper.saveLocationLog(this);
    }
}
