/*
 * Keeps the desired set of subscribed items and runs a background monitor thread that holds one
 * Conn and brings the server subscriptions in line with that set. Callers change the set under the
 * object lock and release a semaphore. The monitor then wakes, compares the set with what it last
 * sent, and subscribes or unsubscribes the difference. Incoming messages become Android messages
 * for the attached handler. On a disconnect, or on a limited number of failures, the monitor asks
 * the reconnect handler to schedule a fresh monitor after a delay that doubles up to 64 seconds
 * and resets once a connection succeeds.
 */
package com.lanlalin.bulletin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlalin.bulletin.interfaces.BulletinClientHandler;
import com.lanlalin.bulletin.interfaces.ConnCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

public class Client {
    private static final String TAG = "bulletin";
    private static final int MESSAGE_WHAT_RECONNECT = 0;
    private static final int MESSAGE_WHAT_CONNECTED = 1;
    private static final int MAX_RECONNECT_TIME = 64000;
    /**
     * Counts consecutive failed monitor runs; a run that fails while it is above 2 gives up
     * instead of requesting a reconnect, and a completed sync pass sets it back to 0.
     */
    private int resteNumberTime = 0;
    /**
     * Delay in ms before the next reconnect attempt.
     */
    private int reconnetDelay = 1000;
    /**
     * Set by close so that a reconnect timer firing later does not start a new monitor.
     */
    private volatile boolean closed = false;
    private final String address;
    private final String passwd;
    private Timer reconnectTimer;
    private BulletinClientHandler mHandler;
    private Thread monitor;

    @SuppressLint("HandlerLeak")
    private Handler mReconnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WHAT_RECONNECT:
                    reconnect();
                    break;

                case MESSAGE_WHAT_CONNECTED:
                    // A successful connect resets the backoff and cancels any pending reconnect
                    // timer.
                    reconnetDelay = 1000;
                    if (reconnectTimer != null) {
                        reconnectTimer.cancel();
                    }
                    break;


            }
        }
    };

    private Set<String> items = new HashSet<String>();
    /**
     * Starts with no permits; each change to items releases one, which wakes the monitor.
     */
    private final Semaphore itemsEvt = new Semaphore(0);

    public Client(String address, String passwd) {
        this.address = address;
        this.passwd = passwd;
        startMonitor();
    }

    private void startMonitor() {
        if (closed) {
            return;
        }

        // Interrupting the previous monitor ends its wait on the semaphore, and its finally block
        // then closes its connection.
        if (monitor != null) {
            monitor.interrupt();
            monitor = null;
        }

        monitor = new Thread(new Monitor());
        monitor.setDaemon(true);
        monitor.start();
    }

    /**
     * Each call cancels any pending timer and schedules exactly one new monitor start after the
     * current delay.
     */
    private synchronized void reconnect() {
        Log.i(TAG, " reconnect ");
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }

        reconnectTimer = new Timer();
        reconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                startMonitor();
            }
        }, reconnetDelay);

        // The backoff grows 1000, 2000, 4000 ... 32000, 64000 ms, then stays at MAX_RECONNECT_TIME
        // until a connect resets it.
        reconnetDelay = Math.min(reconnetDelay * 2, MAX_RECONNECT_TIME);
    }

    public void close() {
        try {
            closed = true;
            // The interrupt makes the monitor leave its loop and close its connection.
            monitor.interrupt();

        } catch (Exception e) {
        }
    }

    public synchronized void subscribe(String item) {
        items.add(item);
        itemsEvt.release();
    }

    public synchronized void subscribe(Collection<String> arrays) {
        items.addAll(arrays);
        itemsEvt.release();
    }

    public synchronized void unsubscribe(String item) {
        items.remove(item);
        itemsEvt.release();
    }

    public synchronized void unsubscribe(Collection<String> strings) {
        // An empty collection means clear all items, which BulletinController relies on to
        // unsubscribe everything.
        if (strings.isEmpty()) {
            items.clear();
        } else {
            items.removeAll(strings);
        }
        itemsEvt.release();
    }

    private synchronized Set<String> nowItems() {
        // Returns a copy so the monitor can compare and diff it without holding the lock.
        Set<String> r = new HashSet<String>();
        r.addAll(items);
        return r;
    }

    public synchronized void setHandler(BulletinClientHandler handler) {
        mHandler = handler;
    }

    /**
     * Read under the lock so the monitor thread sees a handler that was set or cleared from
     * another thread.
     */
    private synchronized BulletinClientHandler nowHandler() {
        return mHandler;
    }

    private class Monitor implements ConnCallback, Runnable {
        /**
         * What this monitor last sent to the server; it starts empty because a new connection has
         * no subscriptions.
         */
        private Set<String> lastItems = new HashSet<String>();
        private Conn conn;

        @Override
        public void onMessage(String channel, String msg) {
            BulletinClientHandler handler = nowHandler();
            if (handler == null) {
                return;
            }

            // An empty payload drops the item from the desired set and sends what
            // MESSAGE_WHAT_CONNECTED with the channel as obj. Any other payload sends what
            // MESSAGE_WHAT_RECONNECT, with the channel and text in a Bundle under gameId and
            // message. Both go to the client handler, not to mReconnectHandler.
            if (msg.isEmpty()) {
                unsubscribe(channel);
                //onItemClose
                Message message = new Message();
                message.what = MESSAGE_WHAT_CONNECTED;
                message.obj = channel;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = MESSAGE_WHAT_RECONNECT;

                Bundle bundle = new Bundle();
                bundle.putString("gameId", channel);
                bundle.putString("message", msg);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }

        @Override
        public void onDisconnect() {
            Log.e(TAG, "monitor conn disconnected");
            Message message = new Message();
            message.what = MESSAGE_WHAT_RECONNECT;
            // This runs on the Conn dispatcher thread, so the reconnect is handed to the reconnect
            // handler's thread.
            mReconnectHandler.sendMessage(message);
        }

        @Override
        public void run() {
            try {
                // 连接服务端
                conn = new Conn(address, passwd, this);

                // Reaching this point means the socket opened and AUTH succeeded, so the backoff
                // is reset.
                Message message = new Message();
                message.what = MESSAGE_WHAT_CONNECTED;
                mReconnectHandler.sendMessage(message);

                // A new connection starts with no subscriptions, so sync the current items once.
                itemsEvt.release();

                while (true) {
                    // 返回信号量，如果无信号，阻塞等待
                    int n = itemsEvt.availablePermits();
                    // Takes every permit released since the last pass, at least one and blocking
                    // when none, so several rapid changes are synced in a single pass.
                    if (n <= 0) {
                        n = 1;
                    }
                    itemsEvt.acquire(n);
                    Set<String> now = nowItems();
                    // Nothing is sent when the set is unchanged, for example after a duplicate
                    // subscribe.
                    if (now.equals(lastItems)) {
                        continue;
                    }
                    if (now.isEmpty()) {
                        // With no channels this is a bare Redis unsubscribe, which drops every
                        // channel.
                        conn.unsubscribe();
                        lastItems = now;
                        continue;
                    }

                    // 计算新增和移除的订阅
                    Set<String> added = new HashSet<String>();
                    // Example: lastItems {a,b} and now {b,c} give added {c} and removed {a}.
                    added.addAll(now);
                    added.removeAll(lastItems);
                    if (!added.isEmpty()) {
                        conn.subscribe(added.toArray());
                    }
                    Set<String> removed = new HashSet<String>();
                    removed.addAll(lastItems);
                    removed.removeAll(now);
                    if (!removed.isEmpty()) {
                        conn.unsubscribe(removed.toArray());
                    }
                    //恢复重试次数
                    resteNumberTime = 0;
                    lastItems = now;
                }

            } catch (BulletinException e) {
                // Retries while the counter is 0, 1 or 2, so at most three reconnect requests in a
                // row. A failure to open the socket (message Could not connect) ends the monitor
                // without a reconnect request.
                Log.e(TAG, "monitor BulletinException", e);
                // 出现异常时，请求重连
                if (resteNumberTime <= 2 && !e.getMessage().contains("Could not connect")) {
                    resteNumberTime++;

                    Message message = new Message();
                    message.what = MESSAGE_WHAT_RECONNECT;
                    mReconnectHandler.sendMessage(message);

                } else {
                    Log.e(TAG, "monitor BulletinException return");
                    return;
                }
            } catch (InterruptedException e) {
                Log.i(TAG, "monitor interrupted");
                // Restores the interrupt flag. An interrupted monitor, as from close or a newer
                // monitor, requests no reconnect.
                Thread.currentThread().interrupt();
            } catch (IllegalArgumentException e) {
                // Same retry limit as above but without the message check; an out-of-range port
                // rejected by the Socket constructor ends up here.
                e.printStackTrace();
                if (resteNumberTime > 2) {
                    return;
                }
                resteNumberTime++;
                Message message = new Message();
                message.what = MESSAGE_WHAT_RECONNECT;
                mReconnectHandler.sendMessage(message);
            } finally {
                // Closing the conn marks it closed first, so its dispatcher thread exits without
                // reporting a disconnect.
                if (conn != null) {
                    conn.close();
                    conn = null;
                }
            }
        }

    }
}
