/*
 * Records one location sample per instance on a background AsyncTask by reading GPS, network, duty
 * and battery state into a LocationsLog. When a Geocoder exists and the device is online, an
 * address lookup follows. Its callback sends the log and address to the server, then posts
 * LocationUpdatedOnServer on the EventBus. Otherwise, or when the location is null, the log is
 * saved locally through RealmHelper and not sent.
 */
package com.bellevan.app.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.google.maps.model.LatLng;
import com.milenow.app.R;
import com.bellevan.app.BaseApplication;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.base.callbacks.ResponseCallback;
import com.bellevan.app.database.ApiClient;
import com.bellevan.app.database.RealmHelper;
import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.AppPreferences;
import com.bellevan.app.models.LocationsLog;
import com.bellevan.app.models.events.LocationUpdatedOnServer;
import com.bellevan.app.utils.AppUtils;
import com.bellevan.app.utils.NetworkMonitor;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.greenrobot.eventbus.EventBus;

public class LocationUpdater implements AddressLookup.AddressLookupListener {
    private Context context;
    private Location location;
    private boolean gpsEnabled, dataEnabled;
    private int gpsStatus, dataStatus;
    private LocationsLog locationLog;
    private AppPreferences prefs;
    private boolean driverOn = false;
    private int driverStatus;
    private String source;
    private String provider;


    public LocationUpdater(Context c, Location locationItem) {
        location = locationItem;
        context = c;
        // With this constructor the update carries the provider "0" and an empty source.
        provider = "0";
        source="";
        new LocationTask().execute();
    }

    public LocationUpdater(Context c, Location locationItem, String provider, String source) {
        location = locationItem;
        context = c;
        this.provider = provider;
        this.source=source;
        new LocationTask().execute();
    }

    @Override
    public void onAddressChanged(String address) {
        String cleanedAddress=address.replace("Unnamed Road","");
        if(!address.equalsIgnoreCase(BaseApplication.getInstance().getString(R.string.no_address_found)) && !address.equalsIgnoreCase(BaseApplication.getInstance().getString(R.string.service_not_available))) {
            sendLocation(cleanedAddress);
        }
        // Without a resolved address only every third attempt is sent
        else if(PreferencesManager.getInt("location_update",0)==0 || PreferencesManager.getInt("location_update",0)==1) {
            PreferencesManager.putInt("location_update",PreferencesManager.getInt("location_update",0)+1);
        }
        else{
            PreferencesManager.putInt("location_update",0);
            sendLocation(cleanedAddress);
        }
    }


    /**
     * The response content is ignored; the event is posted whether or not the server call
     * succeeded.
     */
    private void sendLocation(String address) {

        ApiClient apiClient = new ApiClient(context, new RealmHelper());
        // trim removes the spaces left where "Unnamed Road" was cut out.
        apiClient.updateLocation(locationLog.getLat(), locationLog.getLng(), address.trim(), locationLog.getDatetime(), locationLog.getBattery_status(), locationLog.isIsgpsEnable(), locationLog.isIsdataEnable(), locationLog.getIsDriverStatus(),"0.0" ,provider,source,new ResponseCallback<Object>() {
            @Override
            public void onResponse(Object data, boolean hasSuccess, String message) {
                EventBus.getDefault().post(new LocationUpdatedOnServer());
            }
        });
    }

    /**
     * Runs on the AsyncTask's background thread. Each flag becomes 1 or 0 in the log.
     */
    private void saveLocation() {
        gpsEnabled = AppUtils.isGpsEnabled(context);
        dataEnabled = NetworkMonitor.getInstance().isConnected();
        prefs = new AppPreferences(context);
        driverOn = prefs.isOnDuty(context);

        if (gpsEnabled)
            gpsStatus = 1;
        else
            gpsStatus = 0;

        if (dataEnabled)
            dataStatus = 1;
        else
            dataStatus = 0;

        if (driverOn)
            driverStatus = 1;
        else
            driverStatus = 0;

        if (location != null) {
            // Counts the decimals in the printed value. For 51.5074 the string is "51.5074" with
            // the point at 2, so 7 - 2 - 1 = 4 digits, and gpsStatus becomes 2 even with GPS on.
            String stringLat = Double.toString(Math.abs(location.getLatitude()));
            String stringLong = Double.toString(Math.abs(location.getLongitude()));
            int pointLat = stringLat.indexOf('.');
            int pointLong = stringLong.indexOf('.');
            int digitsLat = stringLat.length() - pointLat - 1;
            int digitsLong = stringLong.length() - pointLong - 1;

            // Coordinates with fewer than seven decimals are marked as low precision
            if (digitsLat < 7 || digitsLong < 7)
                gpsStatus = 2;

            locationLog = new LocationsLog(location.getLatitude(), location.getLongitude(), MainActivity.batteryLevel, gpsStatus, dataStatus, driverStatus,"0.0");
            if (Geocoder.isPresent() && NetworkMonitor.getInstance().isConnected()) {
                AddressLookup lookup = new AddressLookup(LocationUpdater.this);
                lookup.lookup(new LatLng(location.getLatitude(), location.getLongitude()));
            } else {
                RealmHelper helper = new RealmHelper();
                locationLog.save(helper);
            }
        } else {
            // Without a location, a 0.0, 0.0 entry is still stored so that the state flags are
            // kept.
            locationLog = new LocationsLog(0.0, 0.0, MainActivity.batteryLevel, gpsStatus, dataStatus, driverStatus, "0.0");
            RealmHelper helper = new RealmHelper();
            locationLog.save(helper);
        }
    }

    public class LocationTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Any exception here is swallowed, so a failed sample leaves no log and sends no
                // update.
                saveLocation();
            } catch (Exception ex) {

            }
            return null;
        }
    }

}
