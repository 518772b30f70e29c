package com.bellevan.app.interfaces;

import com.bellevan.app.models.LoadParent;

/**
 * Told that a load-out row was accepted or rejected.
 */
public interface LoadoutListener {
    void onItemAccepted(LoadParent item, boolean isAccept);
}
