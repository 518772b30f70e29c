package com.bellevan.app.listeners;

import com.bellevan.app.models.ScanOrder;

/**
 * Told that a scanned order was removed.
 */
public interface ScanOrderListener {
    void onOrderRemoved(ScanOrder item, int index, int viewType);
}
