/*
 * Wraps a Client for one server address and token, owns its lifecycle, and forwards its item
 * updates and closes to a single update listener. initClient replaces any existing client.
 * stopClient tears the client down. restClient rebuilds a client from the last address and token,
 * but only when none exists. A one-shot 20-second timer, armed by startTimer and dropped by
 * cancelTimer or restClient, posts message 2 through the inherited message sending. Subscription
 * calls pass straight to the client and only log when it is missing, and all logging depends on
 * the debug flag and a log listener.
 */
package com.lanlalin.bulletin;

import com.lanlalin.bulletin.interfaces.BulletinClientHandler;
import com.lanlalin.bulletin.interfaces.BulletinLogListener;
import com.lanlalin.bulletin.interfaces.IBulletinUpdateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BulletinController extends BulletinClientHandler {
    private static final String TAG = "bulletin";

    private IBulletinUpdateListener mUpdateListener;
    private String mBulletinUrl;
    private String mUserToken;
    private BulletinLogListener mBulletinLogListener;
    private boolean isOpenDebug = false;
    private Client mClient;
    private Timer mTimer;
    /**
     * Guards startTimer so that only one task is pending until cancelTimer resets it.
     */
    boolean isStart = false;

    public BulletinController(IBulletinUpdateListener updateListener) {
        mUpdateListener = updateListener;
    }

    public void setOpenDebug(boolean openDebug) {
        isOpenDebug = openDebug;
    }

    public void setBulletinLogListener(BulletinLogListener listener) {
        mBulletinLogListener = listener;
    }

    @Override
    public void onItemUpdate(final String item, final String message) {
        // Update and close events are dropped when no listener was given.
        if (mUpdateListener != null) {
            mUpdateListener.onItemUpdate(item, message);
        }
    }

    @Override
    public void onItemClose(final String item) {
        if (mUpdateListener != null) {
            mUpdateListener.onItemClose(item);
        }
    }

    public void initClient(String url, String userToken) {
        // Tearing down the old client first detaches it as handler, so its monitor thread can no
        // longer deliver into this controller after the swap.
        stopClient();
        mBulletinUrl = url;
        mUserToken = userToken;
        // Constructing the Client starts its monitor thread at once and the handler is attached
        // only afterwards; a message arriving before setHandler is dropped by the client.
        mClient = new Client(mBulletinUrl, mUserToken);
        mClient.setHandler(this);
        logDebug("initClient");
    }

    public void restClient() {
        cancelTimer();

        // Only rebuilds after stopClient has cleared the client; an existing client is kept as it
        // is.
        if (mClient == null) {
            mClient = new Client(mBulletinUrl, mUserToken);
            mClient.setHandler(this);
            logDebug("restClient");
        }
    }

    public void stopClient() {
        if (mClient != null) {
            // Subscriptions are cleared and the handler detached before close, so the monitor
            // ignores any message still in flight.
            unSubscribe();
            mClient.setHandler(null);
            mClient.close();
            mClient = null;
            logDebug("stopClient");
        }
    }

    public void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (!isStart) {
            isStart = true;
            // One-shot task: it fires once after 20000 ms (20 s) and is not rescheduled here.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendEmptyMessage(2);
                }
            }, 20000);
            logDebug("startTimer");
        }
    }

    public void cancelTimer() {
        isStart = false;
        if (mTimer != null) {
            mTimer.cancel();
            // A cancelled Timer cannot take new tasks, so it is discarded and startTimer creates a
            // fresh one.
            mTimer = null;
            logDebug("cancelTimer");
        }
    }

    @Override
    protected void onBulletinStop() {
        cancelTimer();
        stopClient();
    }

    /**
     * 用于订阅多个item
     */
    public void setSubscribe(List<String> array) {
        if (mClient != null) {
            // Both calls release the client's semaphore, and the monitor compares whole sets, so
            // only the net difference is sent; for example {a,b} to {b,c} subscribes c and
            // unsubscribes a.
            mClient.unsubscribe(new ArrayList<String>());  //先取消所有的订阅，防止list有item没有去除
            mClient.subscribe(array);
            logDebug("setSubscribe(List<String> array)");
        } else {
            logError("on setSubscribe(List<String> array) mClient null");
        }
    }

    /**
     * 取消订阅所有item
     */
    public void unSubscribe() {
        if (mClient != null) {
            // An empty list tells the client to clear every item rather than remove none.
            mClient.unsubscribe(new ArrayList<String>());
            logDebug("unSubscribe()");
        } else {
            logError("on unSubscribe() mClient null");
        }
    }

    /**
     * 取消订阅某些item
     */
    public void unSubscribe(List<String> arrays) {
        if (mClient != null) {
            mClient.unsubscribe(arrays);
            logDebug("unSubscribe(List<String> array)");
        } else {
            logError("on unSubscribe(List<String> array) mClient is null");
        }
    }

    private void logError(String msg) {
        // Logs only when debug is on and a listener is set; otherwise the message is dropped
        // silently.
        if (isOpenDebug && mBulletinLogListener != null) {
            mBulletinLogListener.onOutputLog(TAG, "logError", msg);
        }
    }

    private void logDebug(String msg) {
        if (!isOpenDebug || mBulletinLogListener == null) {
            return;
        }
        mBulletinLogListener.onOutputLog(TAG, "logDebug", msg);
    }
}
