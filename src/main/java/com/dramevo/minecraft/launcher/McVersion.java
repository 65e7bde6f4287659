/*
 * Names the game's package and checks the installed game's full version against the list from
 * AppInfoUtil.getAllVersions.
 */
package com.dramevo.minecraft.launcher;

import android.content.Context;

import com.dramevo.multiplayer.util.AppInfoUtil;

/**
 * The game app this launcher starts.
 */
public class McVersion {
    /** Package name of the game. */
    public static final String MC_APK_NAME = "com.mojang.minecraftpe";

    /**
     * True when the installed game's full version name is one of the versions the server
     * supports, exactly as the server writes it.
     */
    public static boolean isExactMatch(Context context) {
        return AppInfoUtil.getAllVersions().contains(AppInfoUtil.getMcFullVersion(context));
    }
}
