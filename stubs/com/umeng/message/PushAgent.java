/*
 * Stand-in for the Umeng push SDK's com.umeng.message.PushAgent (not served). register() hands back
 * this device's token (made once and kept in the app's preferences) and starts listening for
 * pushes: a push arrives as the app-local broadcast "<package>.intent.UMENG_MESSAGE" whose extra
 * "body" is the message JSON (see UMessage), and is handed to the message handler on the main
 * thread.
 */
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAgent {
    private static final String TAG = "PushAgent";
    public static final String EXTRA_BODY = "body";

    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private boolean debugMode;
    private BroadcastReceiver receiver;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new PushAgent(context);
        return instance;
    }

    public static String getMessageAction(Context context) {
        return context.getPackageName() + ".intent.UMENG_MESSAGE";
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    onPush(intent.getStringExtra(EXTRA_BODY));
                }
            };
            IntentFilter filter = new IntentFilter(getMessageAction(context));
            if (Build.VERSION.SDK_INT >= 33)
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            else
                context.registerReceiver(receiver, filter);
        }
        // The real agent gets its token from the push server and can answer onFailure; this stub
        // makes the token locally and never calls onFailure.
        final String token = getRegistrationId();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onSuccess(token);
            }
        });
    }

    /** This device's token: 44 characters, made on the first registration. */
    public String getRegistrationId() {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            SecureRandom random = new SecureRandom();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 44; i++)
                builder.append(alphabet.charAt(random.nextInt(alphabet.length())));
            token = builder.toString();
            prefs.edit().putString("device_token", token).apply();
        }
        return token;
    }

    private void onPush(String body) {
        if (debugMode)
            Log.d(TAG, "push: " + body);
        if (body == null)
            return;
        try {
            UMessage message = new UMessage(new JSONObject(body));
            if (messageHandler != null)
                messageHandler.handleMessage(context, message);
        } catch (JSONException e) {
            Log.e(TAG, "bad push: " + body, e);
        }
    }
}
