/*
 * Incoming calls overwrite the latest values and keep no history. The exception is
 * settleOnlineTime, which stores nothing and is forwarded at once as a broadcast.
 */
package com.dramevo.multiplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import mcprocess.IMcProcessChangeDataInterface;

/**
 * Bound by the game-side Controller: the launcher's end of IMcProcessChangeDataInterface. It keeps
 * what the game process reports (its last heartbeat, reported data, the last reward settled) and
 * passes an online-time settlement on to the home screen as the updateUserInfo broadcast.
 */
public class McProcessChangeDataService extends Service {

    /**
     * Volatile so that a write made on a binder-pool thread is visible to any other thread that
     * reads it.
     */
    private volatile long lastAliveTime;
    private volatile String reportedData;
    private volatile String reportedDescData;
    private volatile int[] lastReward;

    private final IMcProcessChangeDataInterface.Stub binder = new IMcProcessChangeDataInterface.Stub() {
        @Override
        public void keepAlive() {
            lastAliveTime = System.currentTimeMillis();
        }

        @Override
        public void reportData(String data, String descData) {
            reportedData = data;
            reportedDescData = descData;
        }

        @Override
        public void settleReward(int reward, int killNumber, int levelId) {
            // A fresh array on every call, ordered reward, killNumber, levelId, so a reader
            // holding the old array never sees a half-updated triple.
            lastReward = new int[]{reward, killNumber, levelId};
        }

        @Override
        public void settleOnlineTime(int lv, int maxExp, int exp) {
            sendBroadcast(new Intent("com.cd.minecraft.mclauncher.updateUserInfo")
                    .putExtra("lv", lv).putExtra("exp", exp).putExtra("maxExp", maxExp));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same stub, so all clients share the stored state.
        return binder;
    }
}
