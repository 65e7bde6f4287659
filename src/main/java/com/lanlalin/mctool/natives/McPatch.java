/*
 * Loads the native libraries and connects Java with a native game patch. Callers use the native
 * methods to change world, player and item settings, and the static callback methods pass game
 * events on to listeners kept in static fields. preInit stores the enter-game and render listener
 * before native init runs, and events arriving before any listener is set are dropped. A
 * screenshot request and a map-save request each keep one pending callback; a new request replaces
 * the old one, and the old callback is never called.
 */
package com.lanlalin.mctool.natives;

import java.io.File;

public class McPatch {
    /**
     * Set by preInit and read by JoinGameResCallBack and EndRenderCallBack.
     */
    static PathCallBack CallBack = null;
    static TakeScreenCallBack CallBackForScreenShot = null;
    /**
     * Counts frame ends since the current screenshot request. TakeScreenShot resets it, and so
     * does a finished capture.
     */
    static int TakeScreenTick = 0;
    static saveMapCallBack cbSaveMap = null;

    static {
        // Loaded in the class initializer so the native methods are bound before any call, with
        // substrate loaded ahead of mcpatch.
        System.loadLibrary("substrate");
        System.loadLibrary("mcpatch");
    }


    public static void JoinGameResCallBack() {
        if (CallBack != null) {
            CallBack.onEnterGame();
        }
    }
    public static void EndRenderCallBack()
    {
        if (CallBack != null)
            CallBack.onRender();
    }
    public static void EndFrameCallBack()
    {
        // The post-increment compares the old value. With the counter reset to 0, the capture
        // fires on the sixth frame end after the request, when the compared values have gone 0, 1,
        // 2, 3, 4, 5.
        if(CallBackForScreenShot != null)
        {
            // Capture a few frames after the request so the hidden UI is no longer drawn
            if(TakeScreenTick++ == 5)
            {
                ScreenshotHelper.takeScreenshot("BlockMan", CallBackForScreenShot);
                // Clearing the listener stops further counting. HideUI(false) then restores the UI
                // whether or not it was hidden.
                CallBackForScreenShot = null;
                TakeScreenTick = 0;
                HideUI(false);
            }
        }
    }

    public static void TakeScreenShot(TakeScreenCallBack callBack, boolean ishide)
    {

        // A second request before the capture replaces the listener and restarts the count.
        HideUI(ishide);
        TakeScreenTick = 0;
        CallBackForScreenShot = callBack;

    }

    public static void saveMap(saveMapCallBack cb) {
        // Stored before the native save starts, so SaveMapOver can find it when the save
        // completes.
        cbSaveMap = cb;
        saveMap();
    }

    public static void SaveMapOver()
    {
        // One-shot: the callback is cleared after notifying, so a repeated SaveMapOver does
        // nothing.
        if(cbSaveMap!=null)
        {
            cbSaveMap.onMapSaved();
            cbSaveMap = null;
        }
    }

    public static native void saveMap();

    public static void preInit(String gameDir,
                               String VersionStr, int version, boolean isRemote, boolean isSettingPart,
                               PathCallBack callback) {
        // The listener is stored before native init so it is already in place when init runs.
        CallBack = callback;
        init(gameDir, VersionStr, version, isRemote, isSettingPart);
    }


    public static native void setMaxPlayer(int num);

    public static native void setTime(int time);

    public static native void setRainSnow(int type);

    public static native void sendMsg(byte type, String txt);

    public static native void setSpawnLoc();

    public static native void setLight();

    public static native void setDefenceFire(boolean enable);

    public static native void setDefenceTNT(boolean enable);

    public static native float[] getPos();

    public static native void setPos(float[] pos);

    public static native void setGameMode(int gameMode, boolean hasCheckCreative);

    public static void setGameMode(int gameMode) {
        // Convenience overload that passes false for hasCheckCreative.
        setGameMode(gameMode, false);
    }

    public static native int getGameMode();

    public static native void Suicide();

    public static native void SetDisablePVP(boolean enable);

    public static native void SetDisableBrokeBlock(boolean enable);

    public static native void SetDisableUpdateBlock(boolean enable);

    public static native void SetDropNotingForDie(boolean enable);

    public static native void SetDisableItem(boolean disable, int id, int data);

    // Flattens the (id, level) pairs into one array terminated by a 0, 0 pair
    public static boolean CreateEnchantItem(int id, int[][] info) {
        // Example: info {{16,3},{34,1}} gives [16,3,34,1,0,0], and an empty info gives just [0,0].
        // Each inner array needs at least two entries, and any extra entries are ignored.
        int[] tmp = new int[(info.length * 2) + 2];
        int i = 0;
        for (; i < info.length; i++) {
            tmp[2 * i] = info[i][0];
            tmp[2 * i + 1] = info[i][1];
        }
        // After the loop, i equals info.length, so the terminating pair fills the last two slots.
        tmp[2 * i] = 0;
        tmp[2 * i + 1] = 0;
        return CreateItem(id, tmp);
    }

    public static native void HideUI(boolean enable);

    public static native boolean CreateItem(int id, int[] info);

    public static native void init(String gameDir,
                                   String VersionStr, int version, boolean isRemote, boolean isSettingPart);

    public static native void ResetConfigPath(String cfgPath, String OldUsrData);

    public static native void DisableEnc(String packname);

    /**
     * Receives the events forwarded by JoinGameResCallBack and EndRenderCallBack.
     */
    public interface PathCallBack {
        void onEnterGame();

        void onRender();

    }

    public interface saveMapCallBack {
        void onMapSaved();
    }

    public interface createItemCall {

        void onItemCreate();

    }

    /**
     * Handed to ScreenshotHelper.takeScreenshot when the delayed capture fires.
     */
    public interface TakeScreenCallBack {

        void OnSuccesfull(File file);
        void OnFailed();

    }

    public static native void SetPlayerTitle(String PlayerName, String titleId);

}
