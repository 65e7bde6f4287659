/*
 * Holds localized label arrays for market tabs, category tabs, and map, skin and plugin
 * categories, plus index constants into them and relative storage paths. NewInstance fills the
 * arrays from resources; every ToString method then indexes an array, so calling one before
 * NewInstance throws NullPointerException. The category converters accept either a numeric string
 * or a label, send labels through the matching TypeToInt method and index the array with the
 * result.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.util.ToastUtils2;

public class ToolsTabType {
    public static final int MAP = 0;
    public static final int SKIN = 1;
    public static final int PLUGINS = 2;

    /**
     * SKIN_, MAPS_ and PLUGINS_ values equal the positions of their labels in skinType, mapType
     * and jsType below, so reordering either side breaks the mapping.
     */
    public static final int SKIN_CARTOON = 0;
    public static final int SKIN_ORIGINAL = 1;
    public static final int SKIN_GAME_ROLE = 2;
    public static final int SKIN_SPOOF = 3;

    public static final int MAPS_PARKOUR = 0;
    public static final int MAPS_BUILDING = 1;
    public static final int MAPS_PASS = 2;
    public static final int MAPS_SURVIVAL = 3;
    public static final int MAPS_PVP = 4;
    public static final int MAPS_DECODE = 5;
    public static final int MAPS_SYNTHESIZE = 6;

    public static final int PLUGINS_CONVENIENCE = 0;
    public static final int PLUGINS_SPOOF = 1;
    public static final int PLUGINS_EXPAND = 2;
    public static String[] mapType;
    public static final int skinMarket = 12580;
    public static final int mapMarket = 10086;
    /**
     * Relative paths with no leading slash, so each needs a base directory before it can be used
     * as a file location.
     */
    public static final String mapPath = "games/com.mojang/minecraftWorlds";
    public static final String pluginPath = "games/com.mojang/minecraftScripts";
    public static final String skinPath = "games/com.mojang/minecraftSkin";

    private static String[] tabMarketType;
    private static String[] tabCategoryType;
    /**
     * The em values index tabMarketType, which has four entries; tabCategoryType has only two, so
     * CategoryTypeToString accepts just emBoutique and emRankings.
     */
    public static final int emBoutique = 0;
    public static final int emRankings = 1;
    public static final int emCategory = 2;
    public static final int emSubject = 3;
    public static String[] skinType;
    public static String[] jsType;

    public static void NewInstance(Context context) {
        // Rebuilds all five arrays if any one is null, so once they are filled the labels keep the
        // language of the first Context passed.
        if (tabMarketType == null || tabCategoryType == null || mapType == null || skinType == null || jsType == null) {
            tabMarketType = new String[]{
                    context.getString(R.string.market_title_boutique),
                    context.getString(R.string.market_title_rankings),
                    context.getString(R.string.market_title_category),
                    context.getString(R.string.title_subject)
            };
            tabCategoryType = new String[]{
                    context.getString(R.string.market_title_boutique),
                    context.getString(R.string.market_title_rankings)
            };
            mapType = new String[]{
                    context.getString(R.string.maps_parkour),
                    context.getString(R.string.maps_building),
                    context.getString(R.string.maps_pass),
                    context.getString(R.string.maps_survival),
                    context.getString(R.string.maps_pvp),
                    context.getString(R.string.maps_decode),
                    context.getString(R.string.maps_synthesize),
            };

            skinType = new String[]{
                    context.getString(R.string.skin_cartoon),
                    context.getString(R.string.skin_original),
                    context.getString(R.string.skin_game_role),
                    context.getString(R.string.skin_spoof),
            };
            jsType = new String[]{
                    context.getString(R.string.plugins_convenience),
                    context.getString(R.string.plugins_spoof),
                    context.getString(R.string.plugins_expand),
            };

        }
    }

    public static String MarketTypeToString(int type) {
        // No bounds check: a type outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return tabMarketType[type];
    }

    public static String CategoryTypeToString(int type) {
        return tabCategoryType[type];
    }

    public static String mapTypeToString(String subject) {
        int s;
        // When ToastUtils2.isNonNumeric flags the subject, it is matched as a label; otherwise it
        // is parsed directly, so "9" gives index 9 and throws, since mapType has seven entries.
        if (ToastUtils2.isNonNumeric(subject)) {
            s= Integer.valueOf(mapsTypeToInt(subject));
        }else {
            s= Integer.valueOf(subject);
        }
        return mapType[s];
    }

    public static String skinTypeToString(String subject) {
        int s;
        if (ToastUtils2.isNonNumeric(subject)) {
            s= Integer.valueOf(skinTypeToInt(subject));
        }else {
            s= Integer.valueOf(subject);
        }
        return skinType[s];
    }

    public static String jsTypeToString(String subject) {
        int s;
        if (ToastUtils2.isNonNumeric(subject)) {
            s = Integer.valueOf(jsTypeToInt(subject));
        }else {
            s= Integer.valueOf(subject);
        }
        return jsType[s];
    }

    public static String mapsTypeToInt(String type) {

        // Checks run top to bottom and the first hit wins, each testing for a Chinese label or a
        // digit anywhere in the text: "10" contains "0" and returns "0", "PVP" returns "4", and
        // text that matches nothing falls back to "6".
        if (type.contains("跑酷") || type.contains("0")) {
            return "0";
        } else if (type.contains("建筑") || type.contains("1")) {
            return "1";
        } else if (type.contains("闯关") || type.contains("2")) {
            return "2";
        } else if (type.contains("生存") || type.contains("3")) {
            return "3";
        } else if (type.contains("竞技") || type.contains("4") || type.contains("PVP")) {
            return "4";
        } else if (type.contains("解密") || type.contains("5")) {
            return "5";
        }
        return "6";
    }

    public static String skinTypeToInt(String type) {

        // Same first-hit scan as mapsTypeToInt over four skin categories; unmatched text becomes
        // "3".
        if (type.contains("动漫精品") || type.contains("0")) {
            return "0";
        } else if (type.contains("网友原创") || type.contains("1")) {
            return "1";
        } else if (type.contains("游戏角色") || type.contains("2")) {
            return "2";
        }
        return "3";
    }

    public static String jsTypeToInt(String type) {

        // Same first-hit scan over three plugin categories; unmatched text becomes "2".
        if (type.contains("便利游戏") || type.contains("0")) {
            return "0";
        } else if (type.contains("恶搞娱乐") || type.contains("1")) {
            return "1";
        }
        return "2";
    }
}
