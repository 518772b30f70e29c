// Stands in for Play services' LocationCallback (play-services-location, which needs Google Play
// services on the device).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
