/*
 * regionList stays null, not empty, when the reply carries no list.
 */
package com.lanlalin.game.parse;

import com.lanlalin.game.entity.Region;
import java.util.List;

/**
 * Reply of the server list call.
 */
public class RegionList {
    private List<Region> regionList;

    public List<Region> getRegionList() {
        return regionList;
    }
}
