package com.bellevan.app.listeners;

import com.bellevan.app.models.Product;

/**
 * Told which product was chosen and in what quantity.
 */
public interface ProductSelectListener {
    void onProductSelected(Product product, int position, int quantity);
}
