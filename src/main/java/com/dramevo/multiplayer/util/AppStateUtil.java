/*
 * Answers questions about the running app from the system's process list and from an activity's
 * window flags. isForeground and getPid each read ActivityManager's running processes afresh on
 * every call, and no state is kept between calls. The full-screen test reads only the current
 * window attributes. Three alias methods give that same answer under the names callers use for
 * dialog decisions.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.WindowManager;

import java.util.List;

/**
 * The app's process state, and whether a screen runs full-screen (its dialogs then need a window
 * laid out by hand).
 */
public class AppStateUtil {

    /** True when one of this app's processes is in the foreground. */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or a null process list both fall through to the default result
        // below, so callers never get an exception from this lookup.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // startsWith lets the app's extra processes, named like "package:suffix", count too;
            // any one of them at IMPORTANCE_FOREGROUND is enough.
            if (process.processName != null && process.processName.startsWith(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** The pid of the running process with that name, or 0 when none runs. */
    public static int getPid(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // processName must not be null; the comparison starts from the argument, so a
                // process entry with no name simply fails to match.
                if (processName.equals(process.processName)) {
                    return process.pid;
                }
            }
        }
        return 0;
    }

    /** True when the context is an activity whose window hides the status bar. */
    public static boolean isFullScreen(Context context) {
        // A plain Context, such as the application context, or an activity not yet given a window,
        // is never treated as full-screen.
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return false;
        }
        int flags = ((Activity) context).getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * Same answer as isFullScreen, under the name some callers use.
     */
    public static boolean isImmersive(Context context) {
        return isFullScreen(context);
    }

    /**
     * Same answer as isFullScreen: only FLAG_FULLSCREEN decides it.
     */
    public static boolean needsDialogWindowFix(Context context) {
        return isFullScreen(context);
    }

    /**
     * Same answer as isFullScreen.
     */
    public static boolean useCompatDialog(Context context) {
        return isFullScreen(context);
    }
}
