package com.bellevan.app.listeners;

import com.bellevan.app.models.Discount;

/**
 * Told which discount was chosen.
 */
public interface DiscountListener {
    void onDiscountSelected(Discount discount);
}
