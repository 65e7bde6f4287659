/*
 * Thin front for DialogUtils.showNotice.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;

import com.dramevo.multiplayer.utils.DialogUtils;

/**
 * Shares a room link to WeChat: to a chat when toFriend is set, else to the timeline. The sharing
 * itself is DialogUtils' WeChat share.
 */
public class WxShareUtils {
    public static void share(Context context, String shareUrl, String roomId, boolean toFriend) {
        // The message title becomes the app's name, and roomId becomes its description.
        DialogUtils.showNotice(shareUrl, roomId, toFriend);
    }
}
