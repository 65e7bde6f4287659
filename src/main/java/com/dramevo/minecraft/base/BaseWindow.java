/*
 * Float window base that holds its context and offers a message dialog which, when confirmed, can
 * also finish the game screen.
 */
package com.dramevo.minecraft.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dramevo.multiplayer.view.CustomDialog;

/**
 * Base of the float windows laid over the running game.
 */
public abstract class BaseWindow {
    protected Context mContext;

    public BaseWindow(Context context) {
        mContext = context;
    }

    /**
     * Tells the player something went wrong; with leaveGame set, confirming it also closes the
     * game screen.
     */
    public void msgDialog(String msg, final boolean leaveGame) {
        CustomDialog.showMessageDialog(mContext, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing needs an Activity context; with any other context the click does
                // nothing here.
                if (leaveGame && mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }
}
