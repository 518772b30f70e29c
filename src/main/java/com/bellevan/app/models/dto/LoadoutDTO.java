package com.bellevan.app.models.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The load-out accepted or changed by the driver; items is the JSON of loadoutItems.
 */
public class LoadoutDTO {

    private List<LoadoutItemDTO> loadoutItems = new ArrayList<>();
    private String items;
    private long loadOutId;

    public List<LoadoutItemDTO> getLoadoutItems() { return loadoutItems; }
    public void setItems(String items) { this.items = items; }
    public void setLoadOutId(long loadOutId) { this.loadOutId = loadOutId; }
}
