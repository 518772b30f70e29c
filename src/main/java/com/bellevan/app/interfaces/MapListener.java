package com.bellevan.app.interfaces;

/**
 * Told that the user pressed back while the screen is registered with the main activity.
 */
public interface MapListener {
    void onBackPressed2();
}
