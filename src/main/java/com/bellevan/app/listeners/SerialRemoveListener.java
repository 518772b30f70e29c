package com.bellevan.app.listeners;

import com.bellevan.app.models.AssetsSerialNo;

/**
 * Told that a serial number was removed.
 */
public interface SerialRemoveListener {
    void onSerialRemoved(AssetsSerialNo serialNo, int position, int assetTypeId);
}
