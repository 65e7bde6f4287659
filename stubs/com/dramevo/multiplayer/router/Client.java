/*
 * Stands in for the room router client (the native "router-jni" library), which is not part of
 * this project and whose wire protocol is unknown. It keeps the Java side of the contract: Start
 * checks that the room address answers on TCP, then reports routing, the local player joining and
 * launching to the handler, or an error code when the address cannot be reached. No game traffic
 * is relayed.
 */
package com.dramevo.multiplayer.router;

import android.os.Handler;
import android.util.Log;

import com.google.gson.JsonObject;

import java.net.InetSocketAddress;
import java.net.Socket;

public class Client {

    /** Error code sent (as msg.what 1) when the room address cannot be reached. */
    static final int ERROR_CONNECT = -2;

    /** The local port the game joins, the game's own default. */
    private static final int PROXY_PORT = 19132;

    private static final int CONNECT_TIMEOUT = 5000;

    private static Handler handler;
    private static int session;
    private static int userCount;

    public static synchronized void setHandler(Handler h) {
        handler = h;
    }

    /**
     * Starts a session with the room at gameAddr ("host:port"). Returns 0 when the session has
     * started; the outcome then reaches the handler. A missing address returns -1. The token may
     * be empty: a team or tribe war start hands the block server's address on without one.
     */
    public static synchronized int Start(boolean isHost, final String nick, String gameVersion, int gameType, int netType,
                                         final long userId, String token, String gameAddr, long time) {
        Stop();
        final InetSocketAddress address = parseAddress(gameAddr);
        if (address == null) {
            return -1;
        }
        final int current = session;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    socket.connect(address, CONNECT_TIMEOUT);
                } catch (Exception e) {
                    post(current, 1, ERROR_CONNECT);
                    return;
                } finally {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
                post(current, 7, null);
                JsonObject user = new JsonObject();
                user.addProperty("userId", userId);
                user.addProperty("rId", 1L);
                user.addProperty("nickName", nick);
                synchronized (Client.class) {
                    if (current == session) {
                        userCount = 1;
                    }
                }
                post(current, 3, user.toString());
                post(current, 6, null);
            }
        }, "router-client").start();
        return 0;
    }

    /** Ends the session; nothing more is reported for it. */
    public static synchronized void Stop() {
        session++;
        userCount = 0;
    }

    public static int ProxyPort() {
        return PROXY_PORT;
    }

    public static synchronized int UserCount() {
        return userCount;
    }

    /** Sends a custom message to the room. With no room peer behind the stand-in, it goes nowhere. */
    public static synchronized void CustomMsg(int type, String json) {
        Log.d("router-jni", "CustomMsg " + type + " " + json + (userCount == 0 ? " (no session)" : ""));
    }

    private static synchronized void post(int forSession, int what, Object obj) {
        if (forSession == session && handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    private static InetSocketAddress parseAddress(String gameAddr) {
        if (gameAddr == null) {
            return null;
        }
        int colon = gameAddr.lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        try {
            return new InetSocketAddress(gameAddr.substring(0, colon), Integer.parseInt(gameAddr.substring(colon + 1)));
        } catch (Exception e) {
            return null;
        }
    }
}
