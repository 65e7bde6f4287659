/*
 * Base class a platform flavour extends to supply update checks, sign-in, file upload, dialogs,
 * video, banner, native and feed ads, payment and lifecycle hooks. The subclass must implement
 * every abstract method. The concrete methods from onStop on have empty bodies, so a subclass
 * overrides only those its flavour needs, and calls to the rest do nothing. Payment starts through
 * startPay or startPayFragment, and the pay result is handed to onPayResult along with a
 * FragmentInteractionListener2. VipPriceListFragment reaches startPayFragment through PlatformSdk.
 * onCreate, onResume, onPause and onStop mirror an Activity's lifecycle and take its context.
 */
package com.dramevo.multiplayer.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.data.entity.VipPrice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the app asks of its platform flavour: update checks, sign-in, upload, dialogs, ads and
 * payment. The calls that only a store flavour with in-app billing and tracking carries do
 * nothing here.
 */
public abstract class PlatformCallback {

    public abstract void checkAppVersion(Activity activity, boolean bShowToast);

    public abstract void checkUpdate(Activity activity, boolean bShowToast);

    public abstract void downloadAndInstall(Context context, String url, String md5);

    public abstract void loginWithQQ(Context context, LoginCallback loginCallback);

    public abstract void uploadFile(String id, String fileName, File file, UploadCallback callback);

    public abstract void showNotice(String msg, String content, boolean bShow);

    /**
     * The dialog's outcome reaches the caller only through DialogCallback's onComplete, onError or
     * onCancel.
     */
    public abstract void showPayDialog(Context ctx, String positiveButtonText, String negativeButtonText, DialogCallback callback);

    public abstract void showListDialog(Context ctx, String title, String singleChoiceItems, ArrayList<String> items, DialogCallback callback);

    public abstract void showListDialogWithTitle(Context ctx, String message, String positiveButtonText, String negativeButtonText, ArrayList<String> items, DialogCallback callback);

    public abstract void showNoticeWithTitle(String title, String positiveButtonText, String message, boolean bCancelable);

    public abstract void showPayDialogWithTitle(Context ctx, String message, String title, String content, DialogCallback callback);

    public abstract void showPayDialogFull(Context ctx, String title, String message, String positiveButtonText, String negativeButtonText, DialogCallback callback);

    /**
     * Boolean check that sits beside preloadVideoAd, showVideoAd, pauseVideoAd and releaseVideoAd;
     * showVideoAd reports through a VideoAdCallback.
     */
    public abstract boolean isVideoAdReady();

    public abstract void showVideoAd(Context ctx, VideoAdCallback callback);

    public abstract void releaseVideoAd();

    public abstract void preloadVideoAd(Context ctx);

    public abstract void pauseVideoAd();

    public abstract void dismissBannerAd(Context ctx);

    public abstract void showNativeAd(Context ctx, String productId, FrameLayout container, boolean isBanner);

    public abstract void showFeedAd(Context ctx, String key, long itemId, MultiTypeAdapter adapter, ViewHolder holder, FrameLayout adContainer, RelativeLayout bannerContainer);

    public abstract void startPay(Activity activity, String action, int from, String propsName, String id, String money);

    /**
     * Takes the same arguments as startPay, except a request code in place of from.
     * VipPriceListFragment passes its PAY_REQUEST_CODE, the product id as both action and id, and
     * the user id as propsName.
     */
    public abstract void startPayFragment(Activity activity, String action, int requestCode, String propsName, String id, String money);

    /**
     * One of four purchase entry points that share a price string and a numeric product id; each
     * subclass decides what each one does.
     */
    public abstract void buyItem(Context context, String price, long productId);

    public abstract void renewItem(Context context, String price, long productId);

    public abstract void purchaseItem(Context context, String price, long productId);

    public abstract void prepayItem(Context context, String price, long productId);

    /**
     * Receives the request code, result code and Intent of an activity result, so a subclass can
     * match the code given to startPayFragment and report through the listener.
     */
    public abstract void onPayResult(Context context, int requestCode, int resultCode, Intent data, FragmentInteractionListener2 listener);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onLogout(Context context, String id, String packageName);

    public abstract void release();

    public abstract void onCreate(Context context);

    public abstract void onResume(Context context);

    public abstract void onPause(Context context);

    /**
     * Empty by default, unlike the abstract onCreate, onResume and onPause, so a subclass need not
     * handle stop.
     */
    public void onStop(Context context) {
    }

    public void init() {
    }

    /**
     * Empty here; a flavour that needs a purchase listener and a debug switch at start-up
     * overrides it.
     */
    public void initSdk(Activity activity, PurchaseListener listener, boolean debug) {
    }

    public void setPayListener(Context context, FragmentInteractionListener2 listener) {
    }

    public void setFragmentListener(FragmentInteractionListener2 listener) {
    }

    /**
     * A subclass that fetches store prices can return them as VipPrice items through this
     * callback. The default never calls the callback, so a caller waiting on it gets no answer.
     */
    public void setPriceCallback(Context context, DataCallback<List<VipPrice>> callback) {
    }

    public void recordPrice(String productId, float price) {
    }

    /**
     * Two overloads, with and without a context; both are empty by default.
     */
    public void consumePurchase(Context context, Purchase purchase) {
    }

    public void consumePurchase(Purchase purchase) {
    }

    public void handlePayFailure() {
    }

    public void onEvent(Context context, String data, String signature) {
    }

    public void shareTwitter(Context context, String url, String id) {
    }

    /**
     * reportEvent and trackTiming both take a category, name, label and start time, and do nothing
     * unless overridden.
     */
    public void reportEvent(String category, String name, String label, long startTime) {
    }

    public void trackTiming(String category, String name, String label, long startTime) {
    }
}
