package com.bellevan.app.models;

/**
 * What a load-out holds: a LoadoutItem, a CouponBook or Assets.
 */
public interface LoadParent {
}
