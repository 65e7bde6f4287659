/*
 * Stores each new unread chat count in preferences under a fixed key, then broadcasts an empty
 * intent. Receivers must read the number from preferences, because the intent carries no extras.
 */
package com.dramevo.multiplayer.listener;

import android.content.Intent;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.PreferenceHelper;

import io.rong.imkit.RongIM;

public class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {
    @Override
    public void onMessageIncreased(int i) {
        PreferenceHelper.getInstance().put("chat.message.unread.number",i);
        Intent intent = new Intent();
        intent.setAction("com.cd.minecraft.mclauncher.chat.message.unread.number");
        App.getApp().sendBroadcast(intent);
    }
}
