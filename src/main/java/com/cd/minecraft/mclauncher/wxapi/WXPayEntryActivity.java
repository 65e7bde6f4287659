/*
 * Receives WeChat payment callbacks and relays them to the rest of the app. Intents from onCreate
 * and onNewIntent go through handleIntent, which calls onReq or onResp. For a PayResp, onResp
 * fills in an empty extData from preferences and then broadcasts a WeChatPayResult to this
 * package. Other responses get a toast chosen by error code. Both paths then send a plain "pay"
 * broadcast, log the response and finish.
 */
package com.cd.minecraft.mclauncher.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.WeChatPayResult;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWeChatApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWeChatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWeChatApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWeChatApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are only logged, and the activity closes at once.
        Log.e("WeChatPay", "onReq: " + new Gson().toJson(baseReq));
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof PayResp) {
            PayResp payResp = (PayResp) baseResp;
            // TextUtils.isEmpty covers both null and an empty string. In either case the value
            // saved under "pay.props.id" is written back into the response object, so the
            // broadcast and the log below both carry it.
            if (TextUtils.isEmpty(payResp.extData)) {
                payResp.extData = PreferenceHelper.getInstance().getString("pay.props.id");
            }
            WeChatPayResult payResult = new WeChatPayResult(payResp.errCode, payResp.errStr, payResp.prepayId, payResp.returnKey, payResp.extData);
            // setPackage keeps the broadcast inside this app, and receivers find the result under
            // the "pay.result.we.chat" extra.
            sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.we.chat.pay").setPackage(getPackageName()).putExtra("pay.result.we.chat", payResult));
        } else {
            // The failure text is the default, so codes not listed below, such as ERR_AUTH_DENIED,
            // still produce a message.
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
        // Follows both branches, so a listener gets this signal for every response.
        sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.pay").setPackage(getPackageName()));
        Log.e("WeChatPay", "onResp: " + new Gson().toJson(baseResp));
        finish();
    }
}
