package com.bellevan.app.listeners;

import com.google.maps.model.DirectionsResult;

/**
 * Receives a route from the Directions service, or null when the request failed.
 */
public interface DirectionsCallback {
    void onDirectionsReady(DirectionsResult result);
}
