package com.bellevan.app.interfaces;

/**
 * Told that the payment received for a selected order was changed.
 */
public interface OrderActionListener2 {
    void onPaymentChanged(long orderId, String paidAmount);
}
