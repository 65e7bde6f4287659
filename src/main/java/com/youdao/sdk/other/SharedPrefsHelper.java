/*
 * Wraps Context.getSharedPreferences in MODE_PRIVATE. The string helpers read and write the
 * preferences file named by the same literal that getDefaultPrefs uses.
 */
package com.youdao.sdk.other;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsHelper {

    public static SharedPreferences getDefaultPrefs(Context context) {
        return context.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is absent.
        return getPrefs(context, "").getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = getPrefs(context, "");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread. Its boolean success result is
        // ignored.
        editor.commit();
    }
}
