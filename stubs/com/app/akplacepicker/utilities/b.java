// Stands in for the akplacepicker library's intent builder (obfuscated as utilities.b): it makes the
// intent that opens the place picker at a position. The key, zoom and colours style a map that the
// stand-in does not draw, so they are taken and left unused.
package com.app.akplacepicker.utilities;

import android.app.Activity;
import android.content.Intent;

import com.app.akplacepicker.presentation.PlacePickerActivity;

public class b {
    private double latitude;
    private double longitude;

    public b e(String apiKey) {
        return this;
    }

    /** Where the map opens, and where its pin stands until moved. */
    public b f(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }

    public b g(float zoom) {
        return this;
    }

    public b b(boolean showMyLocation) {
        return this;
    }

    public b h(int color) {
        return this;
    }

    public b d(int color) {
        return this;
    }

    public b c(int color) {
        return this;
    }

    public b i(int color) {
        return this;
    }

    public b j(int color) {
        return this;
    }

    public Intent a(Activity activity) {
        return new Intent(activity, PlacePickerActivity.class)
                .putExtra(PlacePickerActivity.LATITUDE, latitude).putExtra(PlacePickerActivity.LONGITUDE, longitude);
    }
}
