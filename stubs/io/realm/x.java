/*
 * Stand-in for the Realm library's static entry point (obfuscated name x), part of the in-memory
 * Realm stand-in: it takes the application context and the default configuration.
 */
package io.realm;

import android.content.Context;

public class x {
    static Context applicationContext;
    static a0 defaultConfiguration;

    /** Initialises the library. */
    public static void B0(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** Sets the configuration of the default Realm. */
    public static void F0(a0 configuration) {
        defaultConfiguration = configuration;
    }
}
