package com.bellevan.app.models;

/**
 * A product kept for offline use; BaseApplication holds the list.
 */
public class ProductOffline {
}
