// Stands in for Google Maps' BitmapDescriptorFactory (play-services-maps, which can't render here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_ORANGE = 30.0f;
    public static final float HUE_GREEN = 120.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
