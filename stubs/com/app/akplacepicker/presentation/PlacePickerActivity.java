// Stands in for the akplacepicker library's map screen, which needs Google Maps and Places: with no
// map to move the pin on, it answers with the place it was opened at, and the addresses Android's
// Geocoder finds there.
package com.app.akplacepicker.presentation;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.app.akplacepicker.models.AddressData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlacePickerActivity extends Activity {
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final double latitude = getIntent().getDoubleExtra(LATITUDE, 0);
        final double longitude = getIntent().getDoubleExtra(LONGITUDE, 0);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<Address> found;
            try {
                found = new Geocoder(this).getFromLocation(latitude, longitude, 1);
            } catch (IOException | IllegalArgumentException e) {
                found = null;
            }
            final List<Address> addresses = found == null ? new ArrayList<>() : found;
            main.post(() -> {
                setResult(RESULT_OK, new Intent().putExtra("ADDRESS_INTENT", new AddressData(latitude, longitude, addresses)));
                finish();
            });
        }).start();
    }
}
