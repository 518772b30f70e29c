package com.bellevan.app.utils;

/**
 * Whether the customers screen is in the foreground.
 */
public class ForegroundState {
    public static boolean isForeground;
}
