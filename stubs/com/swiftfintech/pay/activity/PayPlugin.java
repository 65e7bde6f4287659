/*
 * Stand-in for the SwiftPass pay SDK's com.swiftfintech.pay.activity.PayPlugin (not served). A
 * billing service: no pay sheet can be opened here, so the order stays unpaid. Its WeChat app
 * payment ends as WeChat ends one the user leaves: a cancelled PayResp (ERR_USER_CANCEL) to the
 * app's WeChat pay entry (<package>.wxapi.WXPayEntryActivity), sent the WeChat SDK's way.
 */
package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.swiftfintech.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class PayPlugin {
    public static void c(Activity activity, RequestMsg msg) {
        Log.w("PayPlugin", "pay service not available, order " + msg.getTokenId() + " stays unpaid");
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = activity.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(activity, args);
    }
}
