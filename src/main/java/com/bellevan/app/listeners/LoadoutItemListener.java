package com.bellevan.app.listeners;

import com.bellevan.app.models.LoadoutItem;

/**
 * Told that a load-out item was chosen.
 */
public interface LoadoutItemListener {
    void onLoadoutItemSelected(LoadoutItem item);
}
