/*
 * Receives the payment results WeChat sends back and passes them on inside the app. onCreate and
 * onNewIntent both give their intent to handleIntent, which calls onReq or onResp. For a PayResp,
 * onResp wraps the fields in a WeChatPayResult and broadcasts it to this package. Any other
 * response only shows a toast. In either case a second broadcast with no extras marks the end of
 * payment handling, and the activity finishes.
 */
package com.cd.minecraft.mclauncher.wechat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.WeChatPayResult;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Only handleIntent is needed to decode the callback; this activity makes no registerApp
        // call.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // The return value is ignored, so any request just closes the activity.
        baseReq.getType();
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof PayResp) {
            PayResp payResp = (PayResp) baseResp;
            // Copies the code, message, prepay id, return key and extData out of the response.
            WeChatPayResult payResult = new WeChatPayResult(payResp.errCode, payResp.errStr, payResp.prepayId, payResp.returnKey, payResp.extData);
            // setPackage limits delivery to receivers inside this app, which read the result under
            // the "pay.result.we.chat" extra.
            sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.we.chat.pay").setPackage(getPackageName()).putExtra("pay.result.we.chat", payResult));
        } else {
            // Starts as the failure text. Codes not listed below, such as ERR_AUTH_DENIED, keep
            // it, and the ERR_COMM case sets the same text.
            String result = getString(R.string.pay_order_failure);
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = getString(R.string.pay_order_success);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    result = getString(R.string.pay_order_failure);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = getString(R.string.pay_order_cancel);
                    break;
            }
            ToastUtils2.show(this, result);
        }
        // Sent after either branch, so listeners always hear that handling finished, whether or
        // not the response was a PayResp.
        sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.pay").setPackage(getPackageName()));
        Log.e("WeChatPay", "onResp: " + new Gson().toJson(baseResp));
        finish();
    }
}
