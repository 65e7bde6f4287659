/*
 * Keeps localized labels for game modes and permission choices in static arrays, and maps integer
 * codes to those labels. NewInstance must run before the ToString and ToList methods, which read
 * the arrays without checking them. Index 0 of newTypes and cloudTypes is the all-types label, so
 * codes 1 to 4 line up with the mode constants; types has no such entry. getGameMode and
 * NewTypeToList build fresh lists on each call instead of using the arrays.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameType
{
    //生存
    public static final int emSurvival = 0x00000001;
    //创造
    public static final int emCreate = 0x00000002;
    //竞技
    public static final int emPVP = 0x00000003;
    //迷你
    public static final int emMiniGame = 0x00000004;

    public static String[] types;
    public static String[] newTypes;
    public static String[] permissionType;
    public static String[] cloudTypes;

    public static void NewInstance(Context context)
    {
        // Once these three arrays exist the block is skipped, so the labels come from the first
        // context passed in and stay fixed after that.
        if (types == null || permissionType == null || newTypes == null)
        {
            types = new String[]{context.getString(R.string.gameTabSurvival), context.getString(R.string.gameTabCreate), context.getString(R.string.gameTabPVP), context.getString(R.string.gameTabMiniGame)};
            newTypes = new String[]{context.getString(R.string.gameTabAllType), context.getString(R.string.gameTabSurvival), context.getString(R.string.gameTabCreate), context.getString(R.string.gameTabPVP), context.getString(R.string.gameTabMiniGame)};
            permissionType = new String[]{context.getString(R.string.spAll), context.getString(R.string.spLogins)};
            cloudTypes = new String[]{context.getString(R.string.gameTabAllType), context.getString(R.string.gameTabSurvival), context.getString(R.string.gameTabCreate), context.getString(R.string.gameTabPVP), context.getString(R.string.gameTabMiniGame)};
        }
    }

    /**
     * Codes past the end fall back to index 0; with two entries, code 5 gives permissionType[0].
     */
    public static String PermissionToString(int type)
    {
        return type > permissionType.length - 1 ? permissionType[0] : permissionType[type];
    }

    /**
     * Reads newTypes, not types, so code 2 gives the create label; any code above 4 falls back to
     * the survival label at index 1.
     */
    public static String TypeToString(int type)
    {
        return type > newTypes.length - 1 ? newTypes[1] : newTypes[type];
    }

    public static String NewTypeToString(int type)
    {
        return type > newTypes.length - 1 ? newTypes[1] : newTypes[type];
    }

    /**
     * Uses the same layout as newTypes: 0 is all types, and codes above 4 give the survival label.
     */
    public static String cloudTypeToString(int type) {
        return type > cloudTypes.length - 1 ? cloudTypes[1] : cloudTypes[type];
    }

    /**
     * Arrays.asList returns a fixed-size view backed by the static array, so add or remove throws
     * UnsupportedOperationException and set writes into the shared labels.
     */
    public static List<String> TypeToList()
    {
        return Arrays.asList(types);
    }

    /**
     * Reads strings through App.getInstance() instead of a passed Context, and lists only survival and
     * create.
     */
    public static List<String> getGameMode() {
        List<String> modes = new ArrayList<>();
        modes.add(App.getInstance().getString(R.string.gameTabSurvival));
        modes.add(App.getInstance().getString(R.string.gameTabCreate));

        return modes;
    }

    /**
     * Codes 0 to 4 match the indexes of newTypes, and each item carries its own selector drawable.
     */
    public static List<GameTypeItem> NewTypeToList(Context context)
    {
        List<GameTypeItem> tempType = new ArrayList<>();
        tempType.add(new GameTypeItem(0, context.getString(R.string.gameTabAllType), R.drawable.type_all_selector));
        tempType.add(new GameTypeItem(1, context.getString(R.string.gameTabSurvival), R.drawable.type_survival_selector));
        tempType.add(new GameTypeItem(2, context.getString(R.string.gameTabCreate), R.drawable.type_create_selector));
        tempType.add(new GameTypeItem(3, context.getString(R.string.gameTabPVP), R.drawable.type_pvp_selector));
        tempType.add(new GameTypeItem(4, context.getString(R.string.gameTabMiniGame), R.drawable.type_mini_game_selector));
        return tempType;
    }

    /**
     * Fixed-size and array-backed in the same way as TypeToList.
     */
    public static List<String> PermissionTypeToList()
    {
        return Arrays.asList(permissionType);
    }
}
