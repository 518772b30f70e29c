package com.bellevan.app.models;

/**
 * Which modules the user may use (1 = allowed).
 */
public class ModuleConfigs {

    private int assets;
    private int createOrder;

    public int getAssets() { return assets; }
    public int getCreateOrder() { return createOrder; }
}
