package com.bellevan.app.models;

/**
 * A distance on the journey plan.
 */
public class JPDistance {
}
