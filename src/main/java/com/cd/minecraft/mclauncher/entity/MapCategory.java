/*
 * Top level of the map or seed response: a list of daily groups, each holding its own MapItem
 * list.
 */
package com.cd.minecraft.mclauncher.entity;

import java.util.List;

/**
 * 地图分类: the map (or seed) lists, grouped by day under "data".
 */
public class MapCategory {
    private List<DailyMapItem> data;

    public List<DailyMapItem> getData() {
        return data;
    }
}
