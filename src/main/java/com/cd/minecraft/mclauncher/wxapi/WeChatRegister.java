/*
 * Broadcast receiver that registers the app with WeChat through the PayController singleton each
 * time any intent is delivered, using the context it was given.
 */
package com.cd.minecraft.mclauncher.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlalin.pay.PayController;

public class WeChatRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // 将该app注册到微信
        PayController.getInstance().registerWxApi(context);
    }
}
