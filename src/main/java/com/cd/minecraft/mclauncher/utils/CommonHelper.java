/*
 * Static helpers that pass toasts and the installed-app check on to ToastUtils2, plus a dialog
 * telling the user the game is missing.
 */
package com.cd.minecraft.mclauncher.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.util.ToastUtils2;

/**
 * The older launcher's toast, installed-package check and the "game not installed" prompt.
 */
public class CommonHelper {

    public static void display(Context context, String msg) {
        ToastUtils2.showToast(context, msg);
    }

    public static void display(Context context, int resId) {
        ToastUtils2.showToast(context, resId);
    }

    /**
     * True when the package is installed, as ToastUtils2.isAppInstalled reports it.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        return ToastUtils2.isAppInstalled(context, packageName);
    }

    /** Tells the user that Minecraft PE is not installed. */
    public static void notMcPE(Context context) {
        // With a null listener, tapping OK only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(R.string.notInstallMc)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
