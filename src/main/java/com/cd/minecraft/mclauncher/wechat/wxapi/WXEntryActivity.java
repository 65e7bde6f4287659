/*
 * Receives the results WeChat sends back after a share or login request and tells the user how it
 * went. onCreate builds the API client, registers the app id and passes the launching intent to
 * handleIntent, which calls back onReq or onResp on this activity. onNewIntent does the same for
 * intents that reach an instance that is already running. onResp turns the response's error code
 * into a string resource, shows it as a toast and closes the activity.
 */
package com.cd.minecraft.mclauncher.wechat.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Set in onCreate. onNewIntent only runs after onCreate, so it always finds this set.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this intent rather than the
        // one that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("WeChatShare", "onReq: " + new Gson().toJson(baseReq));
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("WeChatShare", "onReq: " + new Gson().toJson(baseResp));
        int result;
        // Only three codes have their own message. Anything else, such as ERR_COMM, falls through
        // to the unknown message.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errCode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errCode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errCode_deny;
                break;
            default:
                result = R.string.errCode_unknown;
                break;
        }
        ToastUtils2.show(this, result);
        // No layout is ever set, so the activity closes once the toast has been posted.
        finish();
    }
}
