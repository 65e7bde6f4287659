/*
 * Builds the game-missing and version-mismatch prompts and sends the player to the store page when
 * they accept. The instance show checks installation itself, while the static show acts on a
 * result the caller has already computed. The other two dialogs only carry a message and an OK
 * button.
 */
package com.dramevo.multiplayer.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.router.EnterGameUtils;

/**
 * Tells the player that the game is missing or its version does not fit, and offers the game's
 * store page.
 */
public class NotInstallDialog {

    /**
     * The game's package id, which becomes the details id in the store link.
     */
    private static final String MC_PACKAGE = "com.mojang.minecraftpe";

    /** Shows the not-installed prompt when the game is not installed. */
    public void show(Context context) {
        // An installed game shows nothing here, whatever its version; a version mismatch needs the
        // static show with a computed result.
        if (!AppInfoUtil.isMcInstalled(context)) {
            show(context, EnterGameUtils.VERSION_MATCH.NOT_INSTALL);
        }
    }

    /** The prompt for a version check's result; an equal version needs none. */
    public static void show(final Context context, EnterGameUtils.VERSION_MATCH match) {
        int msg;
        switch (match) {
            case NOT_INSTALL:
                msg = R.string.notInstallMc;
                break;
            case HIGHER:
                msg = R.string.mcVersionHigher;
                break;
            case LOWER:
                msg = R.string.mcVersionLower;
                break;
            // Any other result returns before a dialog is built, so no prompt appears.
            default:
                return;
        }
        // Cancel only dismisses the dialog; OK leads to the store.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // context is final so that this listener can still use it after show has
                        // returned.
                        openStorePage(context);
                    }
                })
                .show();
    }

    public static void showMessage(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** After a game: asks the player to try the game again. */
    public static void showRetryDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.retry_game_hint)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static void openStorePage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MC_PACKAGE));
        // Lets the store start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // When no app handles market links, startActivity throws, and the player gets a toast
            // instead of a crash.
            ToastUtils2.showToast(context, R.string.notInstallMc);
        }
    }
}
