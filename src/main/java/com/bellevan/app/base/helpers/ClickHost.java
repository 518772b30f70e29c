package com.bellevan.app.base.helpers;

import android.location.Address;

import com.google.maps.model.LatLng;

/**
 * Finds the area of a position and answers it as "subLocality, locality" (see AddressLookup).
 */
public class ClickHost {
    private final ConfirmListener listener;

    public interface ConfirmListener {
        void onAreaReceived(String area);
    }

    public ClickHost(ConfirmListener listener) {
        this.listener = listener;
    }

    public void lookup(LatLng latLng) {
        AddressLookup.resolve(latLng, ClickHost::area, listener::onAreaReceived);
    }

    /**
     * "subLocality, locality", a missing part as "".
     */
    public static String area(Address address) {
        return text(address.getSubLocality()) + ", " + text(address.getLocality());
    }

    static String text(String value) {
        return value == null ? "" : value;
    }
}
