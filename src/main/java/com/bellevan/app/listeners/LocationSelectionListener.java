package com.bellevan.app.listeners;

import com.bellevan.app.models.RequestProduct;

/**
 * Told the quantity chosen for a requested product.
 */
public interface LocationSelectionListener {
    void onProductQuantitySelected(RequestProduct product, int position, int quantity);
}
