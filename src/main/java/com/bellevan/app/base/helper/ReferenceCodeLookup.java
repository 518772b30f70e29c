package com.bellevan.app.base.helper;

import android.location.Address;

import com.bellevan.app.base.helpers.AddressLookup;
import com.google.maps.model.LatLng;

/**
 * Finds the place reference of a position and answers it as "code, suffix": the place's feature
 * name and its postal code, a missing part as "" (see AddressLookup).
 */
public class ReferenceCodeLookup {
    private final ReferenceCodeListener listener;

    public interface ReferenceCodeListener {
        void onReferenceCode(String code);
    }

    public ReferenceCodeLookup(ReferenceCodeListener listener) {
        this.listener = listener;
    }

    public void lookup(LatLng latLng) {
        AddressLookup.resolve(latLng, ReferenceCodeLookup::code, listener::onReferenceCode);
    }

    private static String code(Address address) {
        String name = address.getFeatureName();
        String postalCode = address.getPostalCode();
        return (name == null ? "" : name) + ", " + (postalCode == null ? "" : postalCode);
    }
}
