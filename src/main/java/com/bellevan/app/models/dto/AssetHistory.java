/*
 * Wraps the list of AssetHistoryItem entries for one customer, and the list has no default, so it
 * is null unless set from outside this class.
 */
package com.bellevan.app.models.dto;

import java.util.List;

/**
 * A customer's asset history.
 */
public class AssetHistory {

    private List<AssetHistoryItem> assetHistoryList;

    public List<AssetHistoryItem> getAssetHistoryList() { return assetHistoryList; }
}
