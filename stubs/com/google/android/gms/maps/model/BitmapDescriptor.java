// Stands in for Google Maps' BitmapDescriptor (play-services-maps, which can't render here): a
// default marker of a hue.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
