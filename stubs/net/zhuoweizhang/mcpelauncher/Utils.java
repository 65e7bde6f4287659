/*
 * Stand-in for BlockLauncher's net.zhuoweizhang.mcpelauncher.Utils (not served): the launcher's two
 * preference sets, 0 the general settings (the app's default preferences) and 1 the launcher's own
 * (skins history, player skin, texture pack).
 */
package net.zhuoweizhang.mcpelauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Utils {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static SharedPreferences getPrefs(int which) {
        if (context == null)
            throw new IllegalStateException("Utils.setContext() was not called");
        switch (which) {
            case 0:
                return PreferenceManager.getDefaultSharedPreferences(context);
            case 1:
                return context.getSharedPreferences("mcpelauncherprefs", Context.MODE_PRIVATE);
            default:
                throw new IllegalArgumentException("no preference set " + which);
        }
    }
}
