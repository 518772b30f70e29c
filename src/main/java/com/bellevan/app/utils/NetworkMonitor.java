/*
 * A lazily created singleton keeps the last seen connection state and a listener list. Something
 * outside must call onConnectivityChanged when the system reports a change; it rechecks the active
 * network and notifies listeners only when the result differs from the stored state.
 */
package com.bellevan.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bellevan.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells whether the device has a network connection, and tells its listeners when that changes.
 */
public class NetworkMonitor {
    public interface Listener {
        void onNetworkStateChanged(boolean isConnected);
    }

    private static NetworkMonitor instance;
    private final List<Listener> listeners = new ArrayList<>();
    private boolean lastState;

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
            // Seeding with the current state means the first onConnectivityChanged call reports
            // only a real change since creation.
            instance.lastState = instance.isConnected();
        }
        return instance;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void onConnectivityChanged() {
        boolean connected = isConnected();
        if (connected == lastState) {
            return;
        }
        lastState = connected;
        // Iterates over a copy so a listener may add listeners while being notified without a
        // ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onNetworkStateChanged(connected);
        }
    }
}
