package com.bellevan.app.interfaces;

/**
 * Marks a screen that takes addresses; it declares no callback.
 */
public interface AddressListener {
}
