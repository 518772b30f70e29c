package com.bellevan.app.listeners;

/**
 * Told to remove the item at a position.
 */
public interface ItemRemoveListener {
    void removeItem(int position);
}
