/*
 * Handles the share and login callbacks WeChat delivers to this package and shows the outcome.
 * onCreate creates mWeChatApi, registers the app id and dispatches the starting intent.
 * onNewIntent dispatches intents that arrive while the activity is still alive. Either way
 * handleIntent calls onReq, which only logs, or onResp. onResp picks a toast message from the
 * error code and then finishes.
 */
package com.cd.minecraft.mclauncher.wxapi;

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
     * Created once in onCreate and reused by onNewIntent.
     */
    private IWXAPI mWeChatApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWeChatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWeChatApi.registerApp("YOUR_WECHAT_APP_ID");
        mWeChatApi.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent reflects the latest callback, not the first one.
        setIntent(intent);
        mWeChatApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("WeChatShare", "onReq: " + new Gson().toJson(baseReq));
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("WeChatShare", "onReq: " + new Gson().toJson(baseResp));
        int result;
        // Success, cancel and auth denied each have their own text. Every other code, for example
        // ERR_COMM, shows the unknown-error text.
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
        // Closes the screen right after posting the toast, because the activity exists only to
        // receive the callback.
        finish();
    }
}
