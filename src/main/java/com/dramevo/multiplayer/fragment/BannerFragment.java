/*
 * Shows a web page in a ProgressWebView and exposes this fragment to the page's script under the
 * name "js". Through it the page can open the recharge, dress shop, props mall, VIP, super-player
 * and mini-game screens, send broadcasts, log events and read the language. initData takes the URL
 * from the "home.banner.url" argument, sets up the WebView and loads that URL. getUserInfo hands
 * out the user id and token only while the WebView's current page has the same scheme, host and
 * port as that URL, which isBannerOrigin checks. Destroying the fragment sends a refresh broadcast
 * through the App instance.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.activity.DressShopActivity;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.activity.RealmsDetailActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.util.WebViewUtils;
import com.dramevo.multiplayer.view.ProgressWebView;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class BannerFragment extends TemplateFragment {

    private ProgressWebView webView;
    /**
     * Starts empty and is replaced from the arguments. getString can leave it null when the key is
     * absent, and isBannerOrigin then treats every page as foreign.
     */
    private String bannerUrl = "";

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_banner);
        webView = (ProgressWebView)getViewById(R.id.webView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null){
            bannerUrl = getArguments().getString("home.banner.url");
        }
        WebViewUtils.setupWebView(webView, mContext);
        // Each public method marked @JavascriptInterface below becomes callable from page script
        // as js.<method>. These calls arrive on a WebView background thread, not the main thread.
        webView.addJavascriptInterface(this, "js");
        webView.loadUrl(bannerUrl);
    }

    @Override
    public void onDestroy() {
        // Fired through the application instance on every destroy, whether or not the page used
        // any of the calls below.
        App.getInstance().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.on.refresh"));
        super.onDestroy();
    }

    @JavascriptInterface
    public void goToRecharge(){
        Intent i = new Intent(mContext, DiamondActivity.class);
        startActivity(i);
    }

    @JavascriptInterface
    public void goToDress(){
        Intent intent = new Intent("com.cd.minecraft.mclauncher.goto.dress");
        mContext.sendBroadcast(intent);
    }

    @JavascriptInterface
    public void goToDressShop(){
        Intent i = new Intent(mContext, DressShopActivity.class);
        startActivity(i);
    }

    @JavascriptInterface
    public void goToShop(){
        Intent i = new Intent(mContext, PropsMallActivity.class);
        startActivity(i);
    }

    @JavascriptInterface
    public String getUserInfo(){
        if (!isBannerOrigin()) {
            return "";
        }
        // Joins id and token with "##", so id 42 and token abc give "42##abc", and the page must
        // split on that separator.
        String string = AccountCenter.NewInstance().getUserId() + "##" + AccountCenter.NewInstance().getToken();
        return string;
    }

    private boolean isBannerOrigin() {
        // WebView.getUrl must run on the main thread, but JavaScript interface calls come from
        // another thread. The read is therefore wrapped in a FutureTask, posted to the main looper
        // and awaited with get().
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() {
                return webView.getUrl();
            }
        });
        new Handler(Looper.getMainLooper()).post(task);
        String current;
        try {
            current = task.get();
        } catch (Exception e) {
            return false;
        }
        if (current == null || bannerUrl == null) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri banner = Uri.parse(bannerUrl);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(banner.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(banner.getScheme())
                && page.getPort() == banner.getPort();
    }

    @JavascriptInterface
    public String getLanguage(){
        String language = ToastUtils2.getLanguage();
        return language;
    }

    @JavascriptInterface
    public void uMengCount(String code, String value){
        EventLogger.logEvent(code, value);
    }

    @JavascriptInterface
    public void jumpSuperPlayer(String id, String gameName){
        Intent skip = new Intent(mContext, SpringboardActivity.class);
        skip.putExtra("springboardType", 33);
        skip.putExtra("nickName",getString(R.string.super_gamer));
        skip.putExtra("stringParam", id);
        skip.putExtra("gameName", gameName);
        skip.putExtra("isActivity",true);
        startActivity(skip);
    }

    @JavascriptInterface
    public void jumpMiniGame(String type){
        // Reads the realms cached in preferences; with none cached the call does nothing.
        List<Realms> data = PreferenceHelper.getInstance().getRealms();
        if(data==null || data.size()==0){
            return;
        }
        Realms realms;
        for (int i = 0; i < data.size(); i++) {
            realms = data.get(i);
            // type must not be null, since equals is called on it. Each realm whose type matches
            // starts RealmsDetailActivity and finishes the host, so mContext must be an Activity.
            if(type.equals(realms.getType())){
                Intent skip = new Intent(mContext, RealmsDetailActivity.class);
                mContext.startActivity(skip.putExtra("realmsObject", realms));
                ((Activity)mContext).finish();
            }
        }
    }

    @JavascriptInterface
    public void jumpMiniGameIntroduce(String type){
        Bundle bundle = new Bundle();
        bundle.putString("GameType", type);
        // Opens MiniGameIntroductionFragment in a template screen with the type stored under
        // "GameType", then finishes the host activity so Back does not return to the banner.
        TemplateUtils.startTemplate(mContext, MiniGameIntroductionFragment.class, mContext.getString(R.string.partner_introduction), bundle);
        ((Activity)mContext).finish();
    }

    @JavascriptInterface
    public void jumpVip(){
        Intent skip = new Intent(mContext, VipActivity.class);
        startActivity(skip);
    }

    @JavascriptInterface
    public void refreshDress(){
        // Only broadcasts the action; screens that show dress purchases must listen for it to
        // refresh.
        Intent i = new Intent("com.cd.minecraft.mclauncher.buy.dress.success");
        mContext.sendBroadcast(i);
    }

}
