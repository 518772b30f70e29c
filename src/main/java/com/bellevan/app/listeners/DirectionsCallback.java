package com.bellevan.app.listeners;

import com.google.maps.model.DirectionsResult;

/**
 * Receives a route from the Directions service.
 */
public interface DirectionsCallback {
    void onDirectionsReady(DirectionsResult result);
}
