package com.bellevan.app.square;

/**
 * Holds the service factory for an activity.
 */
public class SquarePresenter {
    private final SquareServices.Factory factory;

    public SquarePresenter(SquareServices.Factory factory) {
        this.factory = factory;
    }
}
