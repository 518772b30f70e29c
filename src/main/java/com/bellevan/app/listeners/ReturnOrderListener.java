package com.bellevan.app.listeners;

import com.bellevan.app.models.ReturnOrder;

/**
 * Told that a return was asked for an order.
 */
public interface ReturnOrderListener {
    void onReturnRequested(ReturnOrder returnOrder, int position);
}
