package com.bellevan.app.listeners;

import com.bellevan.app.models.local.CouponCodeResponse;

/**
 * Told to print a redeemed coupon.
 */
public interface AddressReceiver {
    void onPrint(CouponCodeResponse coupon);
}
