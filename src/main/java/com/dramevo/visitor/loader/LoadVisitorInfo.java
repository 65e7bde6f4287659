/*
 * Loads the guest visitor profile off the main thread, then on the main thread stores it, connects
 * to RongIM and reports the outcome to a callback. With no locally saved guest, the web API is
 * asked with an empty id and flag 1; otherwise it is asked with the saved user id and flag 0. A
 * profile that is returned becomes the current one and is saved. If none is returned, the result
 * of VisitorCenter.newInstance() is used instead. Connecting uses the profile's Rong token, or
 * fetches a token through the web API when it is null.
 */
package com.dramevo.visitor.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.dramevo.visitor.data.VisitorCenter;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class LoadVisitorInfo extends AsyncTask<Void, Void, VisitorCenter> {

    private Context mContext;
    private DataCallback<Boolean> mIMoreDataListener;

    public LoadVisitorInfo(Context context, DataCallback<Boolean> iMoreDataListener) {
        mContext = context;
        mIMoreDataListener = iMoreDataListener;
    }

    @Override
    protected VisitorCenter doInBackground(Void... params) {
        VisitorCenter visitorCenter = VisitorCenter.loadGuestInfo();
        if (visitorCenter == null) {
            visitorCenter = WebApi.getVisitorCenter("", 1);
        } else {
            // Prefixing "" turns the numeric user id into the String the API takes.
            visitorCenter = WebApi.getVisitorCenter("" + visitorCenter.getUserId(), 0);
        }
        return visitorCenter;
    }

    @Override
    protected void onPostExecute(VisitorCenter result) {
        // Any exception from saving, connecting or the listener is reported to MobclickAgent and
        // swallowed, so the listener may then get no call.
        try {
            if (result != null) {
                VisitorCenter.setMe(result);
                VisitorCenter.saveGuestInfo();
                connectRong(result);
                mIMoreDataListener.postData(true);
            } else {
                // In this branch setMe and saveGuestInfo are skipped, so the stored profile is
                // left unchanged.
                result = VisitorCenter.newInstance();
                if (result != null) {
                    connectRong(result);
                    mIMoreDataListener.postData(true);
                } else {
                    mIMoreDataListener.postData(false);
                }
            }
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, e);
        }
    }

    /**
     * 初始化融云
     */
    private void connectRong(VisitorCenter visitorCenter) {
        String token = visitorCenter.getRongToken();
        // Only a null token leads to a fetch; any non-null token is tried as is.
        if (token != null) {
            initRong(token);
        } else {
            getRongCloudToken();
        }
    }


    private void initRong(String token) {
        if (RongIM.getInstance() == null) {
            RongIM.init(App.getContext());
        }
        // Checked again because init may still leave no instance.
        if (RongIM.getInstance() == null) {
            MobclickAgent.onEvent(mContext, "onError", "init RongIM failure");
        } else {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token leads to a new fetch, which reconnects through initRong if
                    // the server returns a token.
                    getRongCloudToken();
                }

                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    private void getRongCloudToken() {
        WebApi.loadVisitorCenter(mContext, "" + VisitorCenter.newInstance().getUserId(), 1, new ApiCallback<VisitorCenter>() {

            @Override
            public void onSuccess(VisitorCenter result) {
                // A response without a token is logged and no connection is attempted.
                if (result != null && result.getRongToken() != null) {
                    VisitorCenter.setMe(result);
                    VisitorCenter.saveGuestInfo();
                    initRong(result.getRongToken());

                } else {
                    MobclickAgent.onEvent(mContext, "onError", "OnSuccess CloudToken is null");

                }

            }

            @Override
            public void onError(String errorMessage) {
                MobclickAgent.onEvent(mContext, "onError", "OnError CloudToken is null");

            }
        });
    }
}
