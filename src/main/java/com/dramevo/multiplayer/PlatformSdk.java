/*
 * Acts as one lazily created object that the app calls for platform services: building it
 * registers for Umeng push, and its methods check for and install updates, run QQ login, and pass
 * dialog, ad, upload and payment requests to helper classes. QQ login spans several calls:
 * loginWithQQ stores the callback and Tencent instance, the host activity must forward its results
 * to onActivityResult, and that routes them to this object's IUiListener methods, which fetch the
 * user profile before reporting. The push token is kept in preferences and sent to the server only
 * when it differs from the account's token. Payments open PayFragment with request code 14027, and
 * onPayResult finishes them when that page returns result code 14028.
 */
package com.dramevo.multiplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.iflytek.autoupdate.IFlytekUpdate;
import com.iflytek.autoupdate.IFlytekUpdateListener;
import com.iflytek.autoupdate.UpdateInfo;
import com.iflytek.autoupdate.UpdateType;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.QQLogin;
import com.dramevo.multiplayer.data.entity.QQLoginUser;
import com.dramevo.multiplayer.data.loader.CheckAppVersion;
import com.dramevo.multiplayer.data.loader.DownLoadFileTask;
import com.dramevo.multiplayer.fragment.PayFragment;
import com.dramevo.multiplayer.interfaces.DialogCallback;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener2;
import com.dramevo.multiplayer.interfaces.LoginCallback;
import com.dramevo.multiplayer.interfaces.PlatformCallback;
import com.dramevo.multiplayer.interfaces.UploadCallback;
import com.dramevo.multiplayer.interfaces.VideoAdCallback;
import com.dramevo.multiplayer.push.UmengPushReceiver;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.FileMd5Util;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.utils.BannerAdManager;
import com.dramevo.multiplayer.utils.DialogUtils;
import com.dramevo.multiplayer.utils.NativeAdManager;
import com.dramevo.multiplayer.utils.UploadManager2;
import com.dramevo.multiplayer.utils.YouDaoVideoAdUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.lanlalin.pay.PayController;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 平台业务接口:推送、升级、QQ登录、对话框、广告和支付
 */

public class PlatformSdk extends PlatformCallback implements IUiListener {

    public static boolean enabled = false;

    /**
     * Passed to Tencent.createInstance the first time loginWithQQ runs.
     */
    public static final String qqAppId = "YOUR_QQ_APP_ID";

    public static final String APP_KEY_A = "YOUR_APP_KEY_A";
    public static final String APP_KEY_B = "YOUR_APP_KEY_B";
    public static final String APP_KEY_C = "YOUR_APP_KEY_C";
    public static final String APP_KEY_D = "YOUR_APP_KEY_D";
    public static final String APP_KEY_E = "YOUR_APP_KEY_E";

    /**
     * Set on the first getInstance call and cleared by release.
     */
    private static PlatformSdk instance;
    /**
     * Created on the first QQ login and then reused; onActivityResult ignores results while it is
     * still null.
     */
    private Tencent tencent;
    /**
     * Each loginWithQQ call replaces it, so the listener methods report to the callback stored
     * most recently.
     */
    private LoginCallback loginCallback;

    /**
     * Building the object starts push registration right away, so the first getInstance call also
     * registers the device.
     */
    private PlatformSdk(Context context) {
        registerPush(context);
    }

    /**
     * The next call after release builds a new object, which registers push again.
     */
    public static PlatformSdk getInstance() {
        if (instance == null) {
            instance = new PlatformSdk(App.getContext());
        }
        return instance;
    }

    private void registerPush(final Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setDebugMode(true);
        pushAgent.setMessageHandler(new UmengPushReceiver());
        // Registration completes asynchronously; only the success path saves a token or contacts
        // the server.
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // The token must be saved first, because registerDeviceToken reads it back from
                // preferences and ignores the value given here.
                PreferenceHelper.getInstance().putString("pushDeviceToken", deviceToken);
                // Only a logged-in account registers now, and the account's current token is
                // passed so it can be compared with the saved one.
                if (AccountCenter.isLogin()) {
                    registerDeviceToken(context, AccountCenter.NewInstance().getDeviceToken());
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("deviceToken", s + "    " + s1);
            }
        });
    }

    /**
     * Sends the saved push token to the server when it is non-empty and differs from token. For
     * example, a saved "abc" with token null or "xyz" makes the call, while a saved "abc" with
     * token "abc", or an empty saved value, does nothing.
     */
    private void registerDeviceToken(final Context context, final String token) {
        String registerToken = PreferenceHelper.getInstance().getString("pushDeviceToken", "");
        if (!registerToken.isEmpty() && (token == null || !token.equals(registerToken))) {
            WebApi.registerDeviceToken(context, registerToken, "umeng", new ApiCallback() {

                @Override
                public void onSuccess(Object o) {
                    handleRegisterResult((HttpResult) o);
                }

                public void handleRegisterResult(HttpResult result) {
                    if (result != null) {
                        Log.d("push", "register token success:" + result);
                    }
                    // Runs even when result is null. onError leaves the account token unchanged,
                    // so a later call compares the tokens again.
                    AccountCenter.NewInstance().setDeviceToken(token);
                }

                @Override
                public void onError(String error) {
                    if (error != null) {
                        Log.e("push", "register token failed:" + error);
                    }
                }
            });
        }
    }

    @Override
    public void checkAppVersion(Activity activity, boolean bShowToast) {
        CheckAppVersion loader = new CheckAppVersion(activity, bShowToast);
        // Runs on App.executor rather than the AsyncTask default executor.
        loader.executeOnExecutor(App.executor);
    }

    /**
     * 通过讯飞检查更新,有新版本时显示升级对话框
     */
    @Override
    public void checkUpdate(final Activity activity, final boolean bShowToast) {
        final IFlytekUpdate updateManager = IFlytekUpdate.getInstance(App.getContext());
        updateManager.setDebugMode(true);// 开启调试模式
        // Limits updates to Wi-Fi, shows the icon, and presents results as a dialog.
        updateManager.setParameter("update_wifi", "true");
        updateManager.setParameter("update_icon", "true");
        updateManager.setParameter("update_style", "dialog");
        updateManager.forceUpdate(activity, new IFlytekUpdateListener() {


            @Override
            public void onResult(int errorcode, UpdateInfo result) {
                // Only error code 0 is handled. Other codes, and a null result under code 0,
                // produce no message.
                switch (errorcode) {
                    case 0: {
                        if (result != null) {
                            // When no update is needed, a toast appears only if bShowToast is set,
                            // so background checks stay silent.
                            if (result.getUpdateType() == UpdateType.NoNeed) {
                                if (bShowToast) {
                                    ToastUtils2.show(activity, activity.getString(R.string.other_is_new_version));
                                }
                            } else {
                                updateManager.showUpdateInfo(activity, result);
                            }
                        }

                        break;
                    }
                }
            }
        });
    }

    /**
     * 已下载且MD5一致的APK直接安装,否则重新下载
     */
    @Override
    public void downloadAndInstall(Context context, String url, String md5) {
        // Uses the text after the last '/', so ".../files/game.apk" gives "game.apk". A url with
        // no '/' gives lastIndexOf -1, and the whole url becomes the name.
        String apkName = url.substring(url.lastIndexOf("/") + 1,
                url.length());
        File apkFile = new File(Environment.getExternalStorageDirectory(),
                "LanlaLin/Download/" + apkName);
        // A cached file is kept only if its MD5 matches. A mismatch, a null md5, or an error while
        // hashing deletes it, so the second isFile check chooses between installing and
        // downloading.
        if (apkFile.isFile()) {
            try {
                String md5olc = FileMd5Util.computeMd5(apkFile);
                // String.equals is case-sensitive, so md5 must use the same letter case
                // FileMd5Util returns.
                if (!md5olc.equals(md5)) {
                    apkFile.delete();
                }
            } catch (Exception e) {
                apkFile.delete();
            }
        }

        if (apkFile.isFile()) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri data = Uri.parse("file://" + apkFile.getPath());
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            // NEW_TASK is needed because the activity starts from the application context, which
            // has no task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } else {
            // If no valid file is cached, the download task receives the url, md5 and package name
            // and does the download on App.executor.
            DownLoadFileTask downLoadFileTask = new DownLoadFileTask(context, url, md5, "com.cd.minecraft.mclauncher");
            downLoadFileTask.executeOnExecutor(App.executor);
        }
    }

    /**
     * QQ登录
     *
     * @param context
     * @param loginCallback
     */
    @Override
    public void loginWithQQ(final Context context, LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        if (tencent == null) {
            tencent = Tencent.createInstance(qqAppId, context.getApplicationContext());
        }
        // Any existing session is logged out first, so each call starts a new QQ authorization.
        if (tencent.isSessionValid()) {
            tencent.logout(context);
        }
        // The context must be an Activity or the cast throws ClassCastException. This object is
        // the listener, so results arrive through onActivityResult.
        tencent.login((Activity) context, "all", this);
    }

    /**
     * Login result handler. It reads the token and openid from the response, puts them on tencent,
     * and then asks for the user's profile. Success is reported only from inside the profile
     * callback.
     */
    @Override
    public void onComplete(Object object) {
        if (tencent != null && loginCallback != null) {
            try {
                String response = ((JSONObject) object).toString();
                QQLogin vo = new Gson().fromJson(response, QQLogin.class);
                // expires_in is turned into a string by concatenating it with "".
                tencent.setAccessToken(vo.getAccess_token(), "" + vo.getExpires_in());
                tencent.setOpenId(vo.getOpenid());

                // UserInfo is built from the token just set, so it must come after setAccessToken
                // and setOpenId.
                UserInfo qqInfo = new UserInfo(App.getContext(), tencent.getQQToken());
                qqInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object object) {
                        String response = ((JSONObject) object).toString();
                        try {
                            QQLoginUser user = new Gson().fromJson(response, QQLoginUser.class);
                            // Reports the openid, nickname, figureurl_qq_2 image, access token and
                            // the platform tag "qq".
                            loginCallback.onLoginSuccess(tencent.getOpenId(), user.getNickname(), user.getFigureurl_qq_2(),
                                    tencent.getAccessToken(), "qq");
                            EventLogger.logEvent("LoginWithQQ", "success");
                        } catch (Exception ex) {
                            // If the profile cannot be parsed, this branch only logs an error
                            // event.
                            ex.printStackTrace();
                            EventLogger.logEvent("LoginWithQQ", "error");
                        }
                    }

                    @Override
                    public void onError(UiError arg0) {
                        // The session is logged out before the failure is reported, so the next
                        // attempt starts without it.
                        tencent.logout(App.getContext());
                        loginCallback.onLoginFailed();
                        EventLogger.logEvent("LoginWithQQ", "error");
                    }

                    @Override
                    public void onCancel() {
                        // Here a cancel only logs an event; loginCallback is not notified.
                        EventLogger.logEvent("LoginWithQQ", "cancel");
                    }
                });
            } catch (Exception e) {
                // Reached when the response is not a JSONObject or Gson cannot parse it.
                loginCallback.onLoginFailed();
                e.printStackTrace();
                EventLogger.logEvent("LoginWithQQ", "error");
            }
        } else {
            ToastUtils2.show(App.getContext(), App.getContext().getString(R.string.other_register_failure));
            EventLogger.logEvent("LoginWithQQ", "QQ not install");
        }

    }

    @Override
    public void onError(UiError uiError) {
        // A login error is reported to the callback. Without a tencent or callback, the user sees
        // the failure toast and the event is logged as "QQ not install".
        if (tencent != null && loginCallback != null) {
            loginCallback.onLoginFailed();
            EventLogger.logEvent("LoginWithQQ", "error");
        } else {
            ToastUtils2.show(App.getContext(), App.getContext().getString(R.string.other_register_failure));
            EventLogger.logEvent("LoginWithQQ", "QQ not install");
        }
    }

    @Override
    public void onCancel() {
        // On cancel the user sees a toast; loginCallback receives no call.
        ToastUtils2.show(App.getContext(), App.getContext().getString(R.string.quitQQLogin));
        EventLogger.logEvent("LoginWithQQ", "cancel");
    }

    /**
     * 上传文件
     *
     * @param id       id
     * @param fileName 文件名
     * @param file     {@code File}
     * @param callback 上传回调
     */
    @Override
    public void uploadFile(String id, String fileName, File file, UploadCallback callback) {
        // Upload order and progress are handled by UploadManager2, which reports through callback.
        UploadManager2.getInstance().upload(id, fileName, file, callback);
    }

    //----------------------dialog start----------------------
    @Override
    public void showNotice(String msg, String content, boolean bShow) {
        // Each dialog method passes its arguments unchanged to the matching DialogUtils method.
        DialogUtils.showNotice(msg, content, bShow);
    }

    @Override
    public void showPayDialog(Context ctx, String positiveButtonText, String negativeButtonText, DialogCallback callback) {
        DialogUtils.showPayDialog(ctx, positiveButtonText, negativeButtonText, callback);
    }

    @Override
    public void showListDialog(Context ctx, String title, String singleChoiceItems, ArrayList<String> items, DialogCallback callback) {
        DialogUtils.showListDialog(ctx, title, singleChoiceItems, items, callback);
    }

    @Override
    public void showListDialogWithTitle(Context ctx, String message, String positiveButtonText, String negativeButtonText, ArrayList<String> items, DialogCallback callback) {
        DialogUtils.showListDialogWithTitle(ctx, message, positiveButtonText, negativeButtonText, items, callback);
    }

    @Override
    public void showNoticeWithTitle(String title, String positiveButtonText, String message, boolean bCancelable) {
        DialogUtils.showNoticeWithTitle(title, positiveButtonText, message, bCancelable);
    }

    @Override
    public void showPayDialogWithTitle(Context ctx, String message, String title, String content, DialogCallback callback) {
        DialogUtils.showPayDialogWithTitle(ctx, message, title, content, callback);
    }

    @Override
    public void showPayDialogFull(Context ctx, String title, String message, String positiveButtonText, String negativeButtonText, DialogCallback callback) {
        DialogUtils.showPayDialogFull(ctx, title, message, positiveButtonText, negativeButtonText, callback);
    }
    //----------------------dialog end----------------------


    /*******************有道视频广告 begin*******************/
    @Override
    public boolean isVideoAdReady() {
        // Readiness comes from the shared YouDaoVideoAdUtil instance, which preloadVideoAd fills.
        return YouDaoVideoAdUtil.getInstance().isReady();
    }

    // 仅登录后显示视频广告
    @Override
    public void showVideoAd(Context ctx, final VideoAdCallback callback) {
        // When the user is not logged in, nothing is shown and callback is never called.
        if (AccountCenter.isLogin()) {
            YouDaoVideoAdUtil.getInstance().showVideoAd(ctx, callback);
        }
    }

    //需要释放的视频广告
    @Override
    public void releaseVideoAd() {
        YouDaoVideoAdUtil.release();
    }

    // 登录后预先加载视频广告
    @Override
    public void preloadVideoAd(Context ctx) {
        if (AccountCenter.isLogin()) {
            // Loading happens only for a logged-in account, the same condition showVideoAd checks.
            YouDaoVideoAdUtil.getInstance().preload();
        }
    }

    @Override
    public void pauseVideoAd() {
        YouDaoVideoAdUtil.pause();
    }

    /*******************广告 begin*******************/
    @Override
    public void dismissBannerAd(Context ctx) {
        BannerAdManager.getInstance(ctx).dismiss();
    }

    @Override
    public void showNativeAd(Context ctx, String productId, FrameLayout container, boolean isBanner) {
        // The banner path only gets the BannerAdManager for ctx. productId and container are used
        // only on the native path.
        if (isBanner) {
            BannerAdManager.getInstance(ctx);
        } else {
            NativeAdManager.showNativeAd(ctx, productId, container);
        }
    }

    @Override
    public void showFeedAd(Context ctx, String key, long itemId, MultiTypeAdapter adapter, ViewHolder holder, FrameLayout adContainer, RelativeLayout bannerContainer) {
        // bannerContainer is not passed on; the ad goes into adContainer.
        NativeAdManager.showFeedAd(ctx, key, itemId, adapter, holder, adContainer);
    }

    /*******************广告 end*******************/


    /*******************支付 begin*******************/
    @Override
    public void startPay(Activity activity, String action, int from, String propsName, String id, String money) {
        // action is stored under pay.props.id, id under pay.props.name, money under
        // pay.props.price, and the number parsed from propsName under pay.props.target.id. The
        // value from is not stored.
        Bundle bundle = new Bundle();
        bundle.putString("pay.props.id", action);
        bundle.putString("pay.props.name", id);
        bundle.putString("pay.props.price", money);
        bundle.putLong("pay.props.target.id", parseTargetId(propsName));
        // The page always opens with request code 14027, the value onPayResult checks.
        TemplateUtils.startTemplateForResult(activity, PayFragment.class, activity.getString(R.string.pay_fragment_title), bundle, 14027);
    }

    @Override
    public void startPayFragment(Activity activity, String action, int requestCode, String propsName, String id, String money) {
        // Builds the same bundle as startPay and also opens the page with request code 14027,
        // whatever requestCode is.
        Bundle bundle = new Bundle();
        bundle.putString("pay.props.id", action);
        bundle.putString("pay.props.name", id);
        bundle.putString("pay.props.price", money);
        bundle.putLong("pay.props.target.id", parseTargetId(propsName));
        TemplateUtils.startTemplateForResult(activity, PayFragment.class, activity.getString(R.string.pay_fragment_title), bundle, 14027);
    }

    // 解析目标id,可为 "xxx##id" 或纯数字,空时为0
    private long parseTargetId(String ownerId) {
        // "item##42" splits into ["item","42"] and gives 42, "42" gives 42, and null or "" gives
        // 0. Text that is not a number throws NumberFormatException, and "item##" throws
        // ArrayIndexOutOfBoundsException because split drops the trailing empty string.
        long targetId = 0;
        if (!TextUtils.isEmpty(ownerId)) {
            if (ownerId.contains("##")) {
                targetId = Long.parseLong(ownerId.split("##")[1]);
            } else {
                targetId = Long.parseLong(ownerId);
            }
        }
        return targetId;
    }

    @Override
    public void buyItem(Context context, String price, long productId) {
        // buyItem, renewItem, purchaseItem and prepayItem each call a different PayController
        // method: payProps, requestWxPay, requestWxCodePay and requestQqPay.
        PayController.getInstance().payProps(context, productId, price);
    }

    @Override
    public void renewItem(Context context, String price, long productId) {
        PayController.getInstance().requestWxPay(context, productId, price);
    }

    @Override
    public void purchaseItem(Context context, String price, long productId) {
        PayController.getInstance().requestWxCodePay(context, productId, price);
    }

    @Override
    public void prepayItem(Context context, String price, long productId) {
        PayController.getInstance().requestQqPay(context, productId, price);
    }

    /**
     * 处理支付页面返回的结果
     */
    @Override
    public void onPayResult(Context context, int requestCode, int resultCode, Intent data, FragmentInteractionListener2 listener) {
        // Acts only when PayFragment's request 14027 comes back with result code 14028 and data.
        // The purchase type is read from pay.props.id, the key the start methods fill from action.
        if (14027 == requestCode && 14028 == resultCode && data != null) {
            String type = data.getStringExtra("pay.props.id");
            PayController.getInstance().handlePurchase(context, type, listener);
        }
    }

    /*******************支付 end *******************/

    /**
     * 处理第三方平台的回调,比如QQ .
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            // Tencent passes the result to this object's onComplete, onError or onCancel.
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    public void onLogout(Context context, String id, String packageName) {
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // The video ad is paused rather than released. The upload and banner managers are
        // released, and instance is cleared so the next getInstance builds a new object; tencent
        // and the stored login callback stay with the old object.
        YouDaoVideoAdUtil.pause();
        UploadManager2.release();
        BannerAdManager.release();
        instance = null;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }
}
