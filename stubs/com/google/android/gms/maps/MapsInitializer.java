// Stands in for Google Maps' MapsInitializer (play-services-maps, which can't render here).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    /** Returns 0, Play services' SUCCESS: the stand-in map needs nothing set up. */
    public static int initialize(Context context) {
        return 0;
    }
}
