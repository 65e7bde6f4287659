/*
 * Every public method forwards to one of three private senders, and they differ only in the title
 * and image they pass. Titles default to the app's label from appName. The game id is always sent
 * as the message summary or description, and the room link as the target URL. QQ and QZone results
 * come back through listenerFor, which maps the SDK's listener onto DialogCallback; WeChat sharing
 * reports nothing back through this class.
 */
package com.dramevo.multiplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.interfaces.DialogCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * The share helpers behind PlatformSdk's dialog methods, which ShareServer uses as its share
 * buttons: a room link with its game id goes to QQ (showPayDialog), QZone (showListDialog) or
 * WeChat (showNotice: a chat when true, the timeline when false). The "WithTitle" and "Full"
 * forms share the same way under their own title.
 */
public class DialogUtils {
    /**
     * Used both to create the WeChat API handle and to register the app with it on every share.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static void showNotice(String url, String gameId, boolean toChat) {
        shareToWeChat(appName(App.getContext()), url, gameId, toChat);
    }

    public static void showNoticeWithTitle(String title, String url, String gameId, boolean toChat) {
        shareToWeChat(title, url, gameId, toChat);
    }

    public static void showPayDialog(Context ctx, String url, String gameId, DialogCallback callback) {
        // ctx must be an Activity, because shareToQQ casts it.
        shareToQQ(ctx, appName(ctx), url, gameId, null, callback);
    }

    public static void showPayDialogWithTitle(Context ctx, String url, String title, String gameId, DialogCallback callback) {
        shareToQQ(ctx, title, url, gameId, null, callback);
    }

    public static void showPayDialogFull(Context ctx, String title, String url, String gameId, String imageUrl, DialogCallback callback) {
        shareToQQ(ctx, title, url, gameId, imageUrl, callback);
    }

    public static void showListDialog(Context ctx, String url, String gameId, ArrayList<String> imageUrls, DialogCallback callback) {
        shareToQzone(ctx, appName(ctx), url, gameId, imageUrls, callback);
    }

    public static void showListDialogWithTitle(Context ctx, String title, String url, String gameId, ArrayList<String> imageUrls, DialogCallback callback) {
        shareToQzone(ctx, title, url, gameId, imageUrls, callback);
    }

    private static String appName(Context ctx) {
        // The app's display label, as shown in the launcher.
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }

    private static void shareToWeChat(String title, String url, String gameId, boolean toChat) {
        // A new API handle is created and registered on each share; nothing is cached between
        // calls.
        IWXAPI api = WXAPIFactory.createWXAPI(App.getContext(), WECHAT_APP_ID, false);
        api.registerApp(WECHAT_APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        // The game id rides in the description field, under the title.
        message.description = gameId;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction tag distinct, so replies to separate shares can be
        // told apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // true sends to a single chat; false posts to the timeline.
        req.scene = toChat ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private static void shareToQQ(Context ctx, String title, String url, String gameId, String imageUrl, DialogCallback callback) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", gameId);
        params.putString("targetUrl", url);
        // With no image URL the key is left out entirely rather than set to null.
        if (imageUrl != null) {
            params.putString("imageUrl", imageUrl);
        }
        // The cast requires ctx to be an Activity; any other Context throws ClassCastException.
        Tencent.createInstance(PlatformSdk.qqAppId, ctx.getApplicationContext()).shareToQQ((Activity) ctx, params, listenerFor(callback));
    }

    private static void shareToQzone(Context ctx, String title, String url, String gameId, ArrayList<String> imageUrls, DialogCallback callback) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", gameId);
        params.putString("targetUrl", url);
        // The whole list goes under "imageUrl" as an array, and may be null.
        params.putStringArrayList("imageUrl", imageUrls);
        Tencent.createInstance(PlatformSdk.qqAppId, ctx.getApplicationContext()).shareToQzone((Activity) ctx, params, listenerFor(callback));
    }

    /**
     * callback is used in every branch, so it must be non-null.
     */
    private static IUiListener listenerFor(final DialogCallback callback) {
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                callback.onComplete();
            }

            @Override
            public void onError(UiError error) {
                // The SDK's code, message and detail are passed on unchanged.
                callback.onError(error.errorCode, error.errorMessage, error.errorDetail);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
    }
}
