package com.bellevan.app.base.helpers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.bellevan.app.BaseApplication;
import com.google.maps.model.LatLng;
import com.milenow.app.R;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Finds the full address of a position with Android's Geocoder. It runs off the main thread and
 * answers on the main thread; on failure it answers R.string.no_address_found or
 * R.string.service_not_available.
 */
public class AddressLookup {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final AddressLookupListener listener;

    public interface AddressLookupListener {
        void onAddressChanged(String address);
    }

    public AddressLookup(AddressLookupListener listener) {
        this.listener = listener;
    }

    public void lookup(LatLng latLng) {
        resolve(latLng, AddressLookup::fullAddress, listener::onAddressChanged);
    }

    private static String fullAddress(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            text.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
        }
        return text.toString();
    }

    /**
     * Reverse-geocodes latLng in the background and hands describe's text for the first address,
     * or a failure text, to answer on the main thread.
     */
    public static void resolve(final LatLng latLng, final Function<Address, String> describe, final Consumer<String> answer) {
        final Context context = BaseApplication.getInstance();
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            String text;
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(latLng.lat, latLng.lng, 1);
                text = addresses == null || addresses.isEmpty()
                        ? context.getString(R.string.no_address_found) : describe.apply(addresses.get(0));
            } catch (IOException e) {
                text = context.getString(R.string.service_not_available);
            } catch (IllegalArgumentException e) {
                text = context.getString(R.string.no_address_found);
            }
            final String result = text;
            main.post(() -> answer.accept(result));
        });
    }
}
