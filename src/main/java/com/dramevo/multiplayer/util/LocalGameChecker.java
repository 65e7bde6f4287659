/*
 * Answers two start checks from AppSettings: whether any region id is stored, and whether that id
 * still appears in the saved region list JSON. Both read the settings on every call, so a newly
 * chosen region counts at once.
 */
package com.dramevo.multiplayer.util;

import com.dramevo.multiplayer.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlalin.game.entity.Region;

import gamedata.AppSettings;

import java.util.List;

/**
 * Whether games on this device's servers can start: a region must be chosen, and it should be
 * one of the regions last fetched.
 */
public class LocalGameChecker {

    private final AppSettings settings = AppSettings.getInstance(App.getAppContext());

    /** True when a region is chosen. */
    public boolean isReady() {
        // A region id of 0 stands for no region chosen.
        return settings.getRegionId() != 0;
    }

    /** True when the chosen region is in the region list last fetched. */
    public boolean isLatest() {
        String json = settings.getRegionList();
        if (json == null) {
            return false;
        }
        List<Region> regions = new Gson().fromJson(json, new TypeToken<List<Region>>() {
        }.getType());
        // A stored JSON literal null parses to null and counts as not current.
        if (regions == null) {
            return false;
        }
        int regionId = settings.getRegionId();
        for (Region region : regions) {
            if (region != null && region.getId() == regionId) {
                return true;
            }
        }
        return false;
    }
}
