package com.bellevan.app.listeners;

/**
 * Told which asset type was chosen.
 */
public interface AssetTypeSelectListener {
    void onAssetTypeSelected(int position);
}
