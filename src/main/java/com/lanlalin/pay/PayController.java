/*
 * Starts in-app purchases. It asks the server, through WebApi, for an order of a given payment
 * kind, then hands the reply to the matching payment path: a plugin launched with a token, a
 * QR-code screen, a view intent for a returned URI, or a blocking Alipay call on a background
 * executor. Most paths need the passed Context to be an Activity, since they cast it to start
 * screens or set results. handlePurchase runs after a purchase to refresh account data or super
 * player data and then notifies a listener. The singleton and its lazily registered WeChat API
 * object are the only state kept between calls.
 */
package com.lanlalin.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.PayResult;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.data.entity.SwifQQPayOrder;
import com.dramevo.multiplayer.data.entity.SwifWxCodeOrder;
import com.dramevo.multiplayer.data.entity.WxOrder;
import com.dramevo.multiplayer.fragment.WechatCodeFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener2;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayController {
    private static final String TAG = "PayController";

    private static PayController instance = null;

    /**
     * Creates the shared instance on the first call and returns that same instance afterward.
     */
    public static PayController getInstance() {
        if (instance == null) {
            instance = new PayController();
        }
        return instance;
    }

    /**
     * Asks the server for a gift order and, when the reply code is 1, launches the payment plugin
     * with the returned data as its token.
     */
    public void payProps(final Context context, long userId, final String propsId){
        WebApi.createGiftOrder(context, userId, propsId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback's data is cast straight to HttpResult, so the server call must
                // deliver that type.
                handleResult((HttpResult) data);
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "onError: " + error);
                CustomDialog.showToast(context, context.getString(R.string.pay_order_failure));
            }

            public void handleResult(HttpResult response) {
                Log.e(TAG, "onSuccess: " + new Gson().toJson(response));
                if (response != null) {
                    // Only code 1 returns early; a null response or any other code falls through
                    // to the failure toast below.
                    switch (response.getCode()) {
                        case 1:
                            launchSwiftPay(context, response.getData());
                            // The props id is stored after the plugin starts, under the same
                            // "pay.props.id" key used in the QR-code bundle and the Alipay result
                            // intent.
                            PreferenceHelper.getInstance().put("pay.props.id", propsId);
                            return;
                    }
                }
                CustomDialog.showToast(context, context.getString(R.string.pay_order_failure));
            }
        });
    }

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Null until registerWxApi runs; sendWxPay registers on demand when it is still null.
     */
    private IWXAPI wxApi;

    public void registerWxApi(Context context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, false);
        // 将该app注册到微信
        if (wxApi.registerApp(APP_ID)) {
            Log.e("WeChatPay", "WeChatPay  register successful");
        } else {
            Log.e("WeChatPay", "WeChatPay  register failure");
        }
    }

    /**
     * Copies the server's WeChat order fields into a PayReq one for one, with ext passed back
     * later as extData.
     */
    private void sendWxPay(Context context, WxOrder order, String ext) {
        if(wxApi == null){
            registerWxApi(context);
        }
        try {
            PayReq request = new PayReq();
            request.appId = order.getAppId();
            request.partnerId = order.getPartnerId();
            request.prepayId = order.getPrepayId();
            request.nonceStr = order.getNonceStr();
            request.timeStamp = order.getTimesTamp();
            request.packageValue = order.getPackageValue();
            request.sign = order.getSign();
            request.extData = ext;
            // If checkArgs rejects the request, nothing is sent and nothing is logged.
            boolean check = request.checkArgs();
            if (check) {
                if (wxApi.sendReq(request)) {
                    Log.e("WeChatPay", "WeChatPay  sendReq successful");
                } else {
                    Log.e("WeChatPay", "WeChatPay  sendReq failure");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";

    /**
     * tokenId is the data from a successful gift-order reply; the context must be an Activity or
     * the cast throws ClassCastException.
     */
    private void launchSwiftPay(Context context, String tokenId) {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(tokenId);
        msg.setSchemeUri("payscheme://payResult:8888");
        msg.setTradeType(MainApplication.t);
        PayPlugin.c((Activity) context, msg);
    }

    /**
     * Asks the server for a QR-code order and shows it on success; on failure it shows either the
     * server's message or a generic failure toast.
     */
    public void requestWxCodePay(final Context context, long userId, final String propsId){
        WebApi.createWxCodeOrder(context, userId, propsId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((HttpResponse) data);
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "onError: " + error);
                CustomDialog.showToast(context, context.getString(R.string.pay_order_failure));
            }

            public void handleResponse(HttpResponse<SwifWxCodeOrder> response) {
                Log.e(TAG, "onSuccess: " + new Gson().toJson(response));
                if (response != null) {
                    // Code 1 opens the QR-code screen; any other code shows the server's own
                    // message instead of the generic text.
                    switch (response.getCode()) {
                        case 1:
                            showWxCode(context, propsId, response.getData());
                            break;
                        default:
                            CustomDialog.showToast(context, response.getMessage());
                            break;
                    }
                } else {
                    CustomDialog.showToast(context, context.getString(R.string.pay_order_failure));
                }
            }
        });
    }

    /**
     * Packs the order details into a Bundle and opens the QR-code fragment for a result, so the
     * calling activity receives the outcome under request code 14027.
     */
    public void showWxCode(Context context, final String propsId, SwifWxCodeOrder order){
        Bundle bundle = new Bundle();
        // The amount is divided by 100 with the unit appended: money 600 gives "6.0元", money 1
        // gives "0.01元", and a null amount gives an empty string.
        String price = order.getMoney() != null ? order.getMoney().intValue() / 100.0 + "元" : "";
        bundle.putString("pay.props.name", order.getProductDesc());
        bundle.putString("pay.props.price", price);
        bundle.putString("pay.props.tradedate", order.getTradeDate());
        bundle.putString("pay.props.tradeno", order.getOutTradeNo());
        bundle.putString("pay.props.codeimguri", order.getCodeImgUri());
        bundle.putString("pay.props.id", propsId);
        TemplateUtils.startTemplateForResult((Activity) context, WechatCodeFragment.class,
                context.getString(R.string.wechat_fragment_title), bundle, 14027);
    }

    /**
     * Asks the server for a QQ pay order and opens the returned pay URI.
     */
    public void requestQqPay(final Context context, long userId, final String propsId){
        WebApi.createQqPayOrder(context, userId, propsId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((HttpResponse) data);
            }

            @Override
            public void onError(String error) {
                CustomDialog.showToast(context, context.getString(R.string.pay_order_failure));
            }

            public void handleResponse(HttpResponse<SwifQQPayOrder> response) {
                // The URI is opened only when both the data and its payInfo are present; otherwise
                // nothing is shown to the user.
                if(response.getData() != null && response.getData().getPayInfo() != null){
                    // ACTION_VIEW lets whichever installed app claims the URI handle the payment.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getData().getPayInfo()));
                    context.startActivity(intent);
                }
            }
        });
    }

    public void requestWxPay(final Context context, long userId, final String propsId){
        // The order comes from createAliPayOrder and on success goes to startAlipay; the order
        // string is handed to payV2 as it is.
        WebApi.createAliPayOrder(context, userId, propsId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((HttpResult) data);
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "onError: " + error);
                CustomDialog.showToast(context, context.getString(R.string.pay_order_failure));
            }

            // Code 1 starts the Alipay call and returns; a null response or any other code shows
            // the failure toast.
            public void handleResult(HttpResult response) {
                Log.e(TAG, "onSuccess: " + new Gson().toJson(response));
                if (response != null) {
                    switch (response.getCode()) {
                        case 1:
                            startAlipay(context, propsId, response.getData());
                            return;
                    }
                }
                CustomDialog.showToast(context, context.getString(R.string.pay_order_failure));
            }
        });
    }

    /**
     * Runs Alipay's blocking payV2 call off the UI thread, then reacts to its status on the UI
     * thread.
     */
    private void startAlipay(final Context context, final String propsId, final String orderInfo) {
        new AsyncTask<Void, Void, Map<String, String>>() {

            @Override
            protected Map<String, String> doInBackground(Void... params) {
                // PayTask needs the Activity, so the context passed in must be one.
                PayTask alipay = new PayTask((Activity) context);
                // payV2 blocks until the payment flow ends, which is why it runs in doInBackground
                // on App.executor.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                return result;
            }

            @Override
            protected void onPostExecute(Map<String, String> result) {
                // onPostExecute runs on the UI thread, so the dialogs below can be shown directly.
                onPayResult(result);
            }

            protected void onPayResult(Map<String, String> result) {
                // The broadcast goes out before the result is checked, so it is sent even when the
                // result is null.
                context.sendBroadcast(new Intent("com.cd.minecraft.mclauncheraction.pay"));
                if (result != null){
                    Log.i("msp", result.toString());
                    PayResult payResult = new PayResult(result);

                    // The returned value is not used; the branch below depends only on
                    // resultStatus.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // After success is confirmed, the activity returns result code 14028 with
                        // the props id and closes.
                        CustomDialog.showDialog(context, context.getString(R.string.pay_order_success), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((Activity)context).setResult(14028,
                                        new Intent().putExtra("pay.props.id", propsId));
                                ((Activity)context).finish();
                            }
                        });
                    } else {
                        // Status "6001" shows the cancel dialog, which finishes the activity
                        // without setting a result, so the caller receives RESULT_CANCELED.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            CustomDialog.showDialog(context, context.getString(R.string.pay_order_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((Activity)context).finish();
                                }
                            });
                        } else {
                            // Any other status only shows a toast, and the activity stays open.
                            CustomDialog.showToast(context, context.getString(R.string.pay_order_failure));
                        }
                    }
                }
            }
        }.executeOnExecutor(App.executor);
    }

    /**
     * Chooses a follow-up by substring tests on productId, in order: the first match wins, and
     * productId must not be null.
     */
    public void handlePurchase(final Context context, final String productId, final FragmentInteractionListener2 listener){
        // Because "vip" and "pro" are tested first, an id such as "superplayer_pro" takes this
        // branch rather than the super player branch.
        if(productId.contains("vip") || productId.contains("pro")){
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    // The user-info request is a network call, so it runs on App.executor and not
                    // on the UI thread.
                    return loadUserInfo();
                }

                @Override
                protected void onPostExecute(Boolean result) { onLoadFinished(result); }

                /** * 加载用户数据 */
                protected Boolean loadUserInfo() {
                    // A user id of 0 skips the request entirely and reports false.
                    if (AccountCenter.NewInstance().getUserId() != 0) {
                        UserInfo userInfo = WebApi.getUserInfo(context,
                                AccountCenter.NewInstance().getUserId());
                        if (userInfo != null) {
                            AccountCenter accountCenter = AccountCenter.NewInstance();
                            accountCenter.setUserId(AccountCenter.NewInstance().getUserId());
                            accountCenter.setFansCount(userInfo.getFansCount());
                            accountCenter.setFollowCount(userInfo.getFollowCount());
                            accountCenter.setFriendCount(userInfo.getFriendCount());
                            accountCenter.setDetails(userInfo.getDetails());
                            accountCenter.setPicUrl(userInfo.getPicUrl());
                            accountCenter.setGrowth(userInfo.getGrowth());
                            accountCenter.setLevel(userInfo.getLevel());
                            accountCenter.setNickName(userInfo.getNickName());
                            accountCenter.setBirthday(userInfo.getBirthday());
                            accountCenter.setSex(userInfo.getSex());
                            accountCenter.setEmail(userInfo.getEmail());
                            accountCenter.setVip(userInfo.isVip());
                            accountCenter.setDiamonds(userInfo.getDiamonds());
                            accountCenter.setBigSpeaker(userInfo.getBigSpeaker());
                            accountCenter.setSmallSpeaker(userInfo.getSmallSpeaker());
                            accountCenter.setVipExpiredAt(userInfo.getVipExpiredAt());
                            accountCenter.setVip(userInfo.getVip());
                            accountCenter.setGold(userInfo.getGold());
                            accountCenter.setLv(userInfo.getLv());
                            accountCenter.setCharm(userInfo.getCharm());
                            accountCenter.setGifts(userInfo.getGifts());
                            accountCenter.setHonor(userInfo.getHonor());
                            accountCenter.setSpecial(userInfo.isSpecial());
                            accountCenter.setCupId(userInfo.getCupId());
                            accountCenter.setDeviceToken(userInfo.getDeviceToken());
                            accountCenter.setIsManager(userInfo.getIsManager());
                            // Writes the refreshed account fields to storage through AccountCenter
                            // after copying them.
                            AccountCenter.setObject(accountCenter, context);
                            return true;
                        }
                    }
                    return false;
                }

                protected void onLoadFinished(Boolean success) {
                    // The refresh result is not checked, so the listener is called even if it
                    // failed. Example: "vip_month" yields "Consumption successful.", while
                    // "pro_month" yields the id itself.
                    if(productId.contains("vip"))
                        listener.onSuccess("Consumption successful.");
                    else
                        listener.onSuccess(productId);
                }
            }.executeOnExecutor(App.executor);
        } else if(productId.contains("superplayer") || productId.contains("sp_upgrade")){
            // Reloads the whole super player map from the server before telling the listener.
            WebApi.getSuperPlayerMap(context, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleResponse((HttpResponse) data);
                }

                @Override
                public void onError(String error) {}

                public void handleResponse(HttpResponse<Map<String, SuperPlayer>> value) {
                    // The listener is only called when the code is 1 and data is present; server
                    // errors and other codes leave it uncalled.
                    if(value.getCode() ==  1 && value.getData() != null){
                        AccountCenter.NewInstance().putSuperPlayerAll(value.getData());
                        listener.onSuccess(productId);
                    }
                }
            });
        } else if(productId.contains("manor.ticket")){
            // This test comes before the plain "manor" test because every ticket id also contains
            // "manor"; the listener gets the id with no server call.
            listener.onSuccess(productId);
        } else if(productId.contains("manor")){

        }
    }
}
