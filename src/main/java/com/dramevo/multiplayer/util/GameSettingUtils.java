/*
 * Two helpers over stored account and region data: one parses an account JSON and hands it to
 * AccountCenter, the other turns the region list and chosen region id saved in AppSettings into
 * the region's name. Each call parses with a fresh Gson and keeps nothing between calls.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlalin.game.entity.Region;

import gamedata.AppSettings;

import java.util.List;

/**
 * The account saved after registration, and the tip the game-setting entry shows (the chosen
 * server region).
 */
public class GameSettingUtils {

    /** Saves the account described by the JSON; 0 when saved, 1 when the JSON holds none. */
    public static int saveUserJson(Context context, String json) {
        AccountCenter account;
        try {
            // Malformed JSON makes Gson throw, and the catch maps that to the same code 1 as a
            // null result.
            account = new Gson().fromJson(json, AccountCenter.class);
        } catch (Exception e) {
            return 1;
        }
        if (account == null) {
            return 1;
        }
        AccountCenter.setObject(account, context);
        return 0;
    }

    /** The name of the chosen region, or "" when none is chosen or the list is not loaded. */
    public static String getGameSettingTip() {
        AppSettings settings = AppSettings.getInstance(App.getContext());
        String json = settings.getRegionList();
        // No region list has been saved yet, so there is nothing to match the chosen id against.
        if (json == null) {
            return "";
        }
        List<Region> regions = new Gson().fromJson(json, new TypeToken<List<Region>>() {
        }.getType());
        if (regions != null) {
            for (Region region : regions) {
                // The first entry whose id equals the chosen id wins, and null entries are
                // skipped.
                if (region != null && region.getId() == settings.getRegionId()) {
                    return region.getName() == null ? "" : region.getName();
                }
            }
        }
        return "";
    }
}
