package com.bellevan.app.listeners;

import com.bellevan.app.models.Brand;

/**
 * Told which brand was chosen.
 */
public interface BrandSelectListener {
    void onBrandSelected(Brand brand, int position);
}
