package com.bellevan.app.listeners;

/**
 * Told that the order dialog finished with an order, so the orders are reloaded.
 */
public interface OrderDialogListener {
    void onRefresh();
}
