package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The installed and the selected game version, the app's channel, and the server's list of the
 * game versions it supports.
 */
public class AppInfoUtil {

    private static final String MC_PACKAGE = "com.mojang.minecraftpe";

    /** Reported when the game is not installed. */
    private static final String NO_VERSION = "0.0.0";

    private static List<String> gameVersionList;
    private static List<Map<String, Boolean>> newEnterGameVersionMatch;
    private static Map<String, List<String>> miniGameVersionPreciseMatch;
    private static List<String> floatWindowUnsupported;

    public static boolean isMcInstalled(Context context) {
        return ToastUtils2.isAppInstalled(context, MC_PACKAGE);
    }

    /** The installed game's full version name, such as "1.2.13.5", or "0.0.0" when it is not installed. */
    public static String getMcFullVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(MC_PACKAGE, 0).versionName;
            return name == null ? NO_VERSION : name;
        } catch (PackageManager.NameNotFoundException e) {
            return NO_VERSION;
        }
    }

    public static String getVersionName(Context context) {
        return getMcFullVersion(context);
    }

    /** The version the game starts with, switched to or installed, in the form a room carries (see {@link #getMcVersion}). */
    public static String getInstalledVersion(Context context) {
        return normalizeVersion(getSelectedVersion(context));
    }

    public static String getLocalMcVersion(Context context) {
        return getMcFullVersion(context);
    }

    /** The installed game's version in the server's form (see {@link #normalizeVersion}). */
    public static String getMcVersion(Context context) {
        return normalizeVersion(getMcFullVersion(context));
    }

    /** The version the player chose to play: a downloaded one if selected, else the installed one. */
    public static String getSelectedVersion(Context context) {
        int selectedId = PreferenceHelper.getInstance().getSelectedMcVersionId();
        if (selectedId != 0) {
            String version = McVerManage.getInstance().getMcVersion(selectedId);
            if (version != null) {
                return version;
            }
        }
        return getMcVersion(context);
    }

    public static String getCurrentVersion(Context context) {
        return getSelectedVersion(context);
    }

    /** A version as its first three numbers without a leading "v": " v1.2.13.5" gives "1.2.13". */
    public static String normalizeVersion(String version) {
        if (version == null) {
            return null;
        }
        String v = version.trim();
        if (v.startsWith("v") || v.startsWith("V")) {
            v = v.substring(1).trim();
        }
        String[] parts = v.split("\\.");
        if (parts.length <= 3) {
            return v;
        }
        return parts[0] + "." + parts[1] + "." + parts[2];
    }

    public static String getChannel(Context context) {
        return context.getString(R.string.channel_id);
    }

    public static void setGameVersionList(List<String> versions) {
        gameVersionList = versions;
    }

    /** The game versions the server supports; empty until the config has loaded. */
    public static List<String> getAllVersions() {
        return gameVersionList == null ? new ArrayList<String>() : gameVersionList;
    }

    public static boolean isVersionSupported(String version) {
        return getAllVersions().contains(version);
    }

    /** True when the version the game starts with is one the server supports. */
    public static boolean isRealmsMcMatch() {
        return isVersionSupported(getInstalledVersion(App.getContext()));
    }

    public static void setNewEnterGameVersionMatch(List<Map<String, Boolean>> matches) {
        newEnterGameVersionMatch = matches;
    }

    /** True when the server's match table marks this fourth version part as matching. */
    public static boolean isForthPartMatch(String forthPart) {
        if (newEnterGameVersionMatch == null || forthPart == null) {
            return false;
        }
        for (Map<String, Boolean> match : newEnterGameVersionMatch) {
            if (match != null && Boolean.TRUE.equals(match.get(forthPart))) {
                return true;
            }
        }
        return false;
    }

    public static void setMiniGameVersionPreciseMatch(Map<String, List<String>> matches) {
        miniGameVersionPreciseMatch = matches;
    }

    public static void setFloatWindowUnsupported(List<String> versions) {
        floatWindowUnsupported = versions;
    }
}
