/*
 * Tests AddressLookup against a shadowed Geocoder that answers for one coordinate pair only, so
 * both the found and the not-found paths run. lookUp starts a lookup and polls the main looper
 * until the listener is called. It returns the listener's text, or null after about two seconds.
 */
package com.bellevan.app.base.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import com.google.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressLookupTest.MarinaGeocoder.class)
public class AddressLookupTest {

    /** A geocoder that knows one address, at 25.08, 55.14. */
    @Implements(Geocoder.class)
    public static class MarinaGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Any other point, such as 1, 1, gets an empty list.
            if (latitude != 25.08 || longitude != 55.14) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, "12 Marina Walk");
            address.setAddressLine(1, "Dubai");
            return Collections.singletonList(address);
        }
    }

    private String lookUp(double latitude, double longitude) throws InterruptedException {
        final String[] answer = new String[1];
        // The listener writes into a one-element array because a lambda can capture only
        // effectively final locals.
        new AddressLookup(text -> answer[0] = text).lookup(new LatLng(latitude, longitude));
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    @Test
    public void listenerGetsTheGeocodersAddress() throws Exception {
        assertEquals("12 Marina Walk, Dubai", lookUp(25.08, 55.14));
        // The expected texts show the address lines joined by a comma and a space, and an empty
        // result turned into a fixed message.
        assertEquals("No address found", lookUp(1, 1));
    }
}
