package com.bellevan.app.base.listeners;

/**
 * Told whether orders or the load-out were loaded and stored.
 */
public interface OrderListener {
    void onDataLoaded(boolean success);
}
