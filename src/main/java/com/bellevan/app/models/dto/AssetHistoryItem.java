package com.bellevan.app.models.dto;

import com.bellevan.app.models.AssetsSerialNo;

import java.util.ArrayList;

/**
 * One asset in an AssetHistory: the asset, its quantity and serial numbers.
 */
public class AssetHistoryItem {

    private long assetId;
    private double quantity;
    private ArrayList<AssetsSerialNo> assetsSerialNos;

    public long getAssetId() { return assetId; }
    public double getQuantity() { return quantity; }
    public ArrayList<AssetsSerialNo> getAssetsSerialNos() { return assetsSerialNos; }
}
