package com.bellevan.app.listeners;

import com.bellevan.app.models.AssetsSerialNo;

/**
 * Told that a serial number was checked or unchecked.
 */
public interface SerialCheckListener {
    void onSerialSelectionChanged(AssetsSerialNo serialNo, int position, boolean isChecked);
}
