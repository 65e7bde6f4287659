/*
 * One group of maps; the seed loader stores each of its items as a row.
 */
package com.cd.minecraft.mclauncher.entity;

import java.util.List;

/**
 * One group of downloadable maps, listed under "items".
 */
public class DailyMapItem {
    private List<MapItem> items;

    public List<MapItem> getItems() {
        return items;
    }
}
