/*
 * Broadcast receiver that asks the PayManager singleton to register the app with WeChat, using the
 * receiving context, whenever any intent arrives.
 */
package com.cd.minecraft.mclauncher.wechat.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlalin.pay.PayManager;

public class WeChatRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PayManager.getInstance().register(context);
    }
}
