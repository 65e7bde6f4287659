package com.cd.minecraft.mclauncher.utils;

import android.content.Context;

import com.dramevo.multiplayer.util.PreferenceHelper;

/**
 * The older launcher's settings: login details and download records, kept in the app's
 * preferences ({@link PreferenceHelper}), where the download receiver reads a download's type and
 * name. A string never set reads as "".
 */
public class PrefUtils {

    private static final String ACCESS_TOKEN = "accessToken";
    private static final String NICK_NAME = "nickName";
    private static final String OPEN_ID = "openId";
    private static final String LOGIN_PIC_IMAGE = "loginPicImage";

    public static String getString(Context context, String key) {
        return PreferenceHelper.getInstance().getString(key);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceHelper.getInstance().putString(key, value);
    }

    /** The stored number, or -1 when nothing is stored under the key. */
    public static long getLong(Context context, String key) {
        return PreferenceHelper.getInstance().getLong(key, -1L);
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceHelper.getInstance().putLong(key, value);
    }

    public static String getAccessToken(Context context) {
        return getString(context, ACCESS_TOKEN);
    }

    public static void setAccessToken(Context context, String token) {
        putString(context, ACCESS_TOKEN, token);
    }

    /** The signed-in account: its nick name, open id (the user id) and picture. */
    public static void setLogin(Context context, String nickName, String openId, String loginPicImage) {
        putString(context, NICK_NAME, nickName);
        putString(context, OPEN_ID, openId);
        putString(context, LOGIN_PIC_IMAGE, loginPicImage);
    }

    public static String getNickName(Context context) {
        return getString(context, NICK_NAME);
    }

    public static String getOpenId(Context context) {
        return getString(context, OPEN_ID);
    }

    public static String getLoginPicImage(Context context) {
        return getString(context, LOGIN_PIC_IMAGE);
    }
}
