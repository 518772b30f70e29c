package com.bellevan.app.models.dto.dayend;

/**
 * A coupon code of the load-out (isRedeamed: 1).
 */
public class LoadOutCouponCodes {

    private int isRedeamed;

    public int getIsRedeamed() { return isRedeamed; }
}
