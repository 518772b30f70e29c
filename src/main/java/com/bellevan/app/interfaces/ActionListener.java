package com.bellevan.app.interfaces;

/**
 * Told by the main activity that the current action is cancelled.
 */
public interface ActionListener {
    void onCancel();
}
