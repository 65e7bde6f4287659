package com.dramevo.minecraft.realmsfloat.views;

import android.content.Context;

import com.dramevo.minecraft.base.BaseWindow;

/**
 * The float window of a realm laid over the running game. Only one exists at a time:
 * getExistingInstance() is null while no window is shown.
 */
public class RealmsWindow extends BaseWindow {
    private static RealmsWindow mInstance;

    public RealmsWindow(Context context) {
        super(context);
        mInstance = this;
    }

    public static RealmsWindow getExistingInstance() {
        return mInstance;
    }

    /** The window went with its game screen: no window is shown any more. */
    public static void release() {
        mInstance = null;
    }
}
