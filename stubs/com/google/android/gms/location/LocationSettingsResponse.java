// Stands in for Play services' LocationSettingsResponse (play-services-location, which needs Google
// Play services on the device): the answer that the location settings are satisfied.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
