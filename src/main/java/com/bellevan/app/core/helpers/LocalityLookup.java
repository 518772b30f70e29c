package com.bellevan.app.core.helpers;

import com.bellevan.app.base.helpers.AddressLookup;
import com.bellevan.app.base.helpers.ClickHost;
import com.google.maps.model.LatLng;

/**
 * Finds the locality of a position and answers it as "subLocality, locality" (see AddressLookup).
 */
public class LocalityLookup {
    private final LocalityLookupListener listener;

    public interface LocalityLookupListener {
        void onLocalityChanged(String plainAddress);
    }

    public LocalityLookup(LocalityLookupListener listener) {
        this.listener = listener;
    }

    public void lookup(LatLng latLng) {
        AddressLookup.resolve(latLng, ClickHost::area, listener::onLocalityChanged);
    }
}
