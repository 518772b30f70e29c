// Stands in for Google Maps' Marker (play-services-maps, which can't render here): a marker added to
// the map, read by a test or the start example.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }
}
