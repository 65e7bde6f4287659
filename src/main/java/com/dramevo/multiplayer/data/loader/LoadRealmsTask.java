/*
 * Downloads the realms list and the online player counts, filters realms by the user's region and
 * by a per-user bucket, rewrites the local PropsManage realm store to match, and posts the list to
 * a callback. On the UI thread an ad placeholder may be inserted at index 1 before delivery.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.AnalyticsSwitch;
import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.WebApi;

import gamedata.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoadRealmsTask extends AsyncTask<Void, Void, List<Realms>> {

    private DataCallback<List<Realms>> mIMoreDataListener;

    public LoadRealmsTask(DataCallback<List<Realms>> iMoreDataListener) {
        this.mIMoreDataListener = iMoreDataListener;
    }

    @Override
    protected List<Realms> doInBackground(Void... params) {
        List<Realms> realmsList = WebApi.getRealmsList();
        Map<String, Integer> userStatusMap = WebApi.getOnlineGameNumber();

        List<Realms> realms_ = new ArrayList<>();

        // The store is emptied before the loop, so after this task it holds only the realms kept
        // below.
        PropsManage.newInstance().removeAllRealms();
        for (Realms realms : realmsList) {
            //过滤掉需要屏蔽的地区Mappack
            if (realms.getUnShowRegion() != null && realms.getUnShowRegion().contains(String.valueOf(AppSettings.getInstance(App.getContext()).getRegionId()))) {
                continue;
            }

            // Online counts are keyed by realm type; a realm with no entry keeps its existing
            // count.
            if (userStatusMap != null && userStatusMap.get(realms.getType()) != null) {
                realms.setOnlineNum(userStatusMap.get(realms.getType()));
            }

            // Buckets users into 0..99 by user id. For example, id 12345 gives 45, so a realm
            // scoped 40..50 is shown to that user and one scoped 0..30 is skipped.
            int userId = ((int) AccountCenter.NewInstance().getUserId()) % 100;

            // A scope of 0..0 means unrestricted: the realm is kept for everyone and no event is
            // logged. Only realms inside a real scope log the event.
            if (realms.getScopeFrom() == 0 && realms.getScopeTo() == 0) {
                realms_.add(realms);
                PropsManage.newInstance().insertOrReplace(realms);
            } else if (userId >= realms.getScopeFrom() && userId <= realms.getScopeTo()) {
                realms_.add(realms);
                PropsManage.newInstance().insertOrReplace(realms);

                EventLogger.logEvent("BMGamesTimes",realms.getType());
            }
        }
        return realms_;
    }

    @Override
    protected void onPostExecute(List<Realms> realmses) {
        super.onPostExecute(realmses);
        if (mIMoreDataListener != null) {
            // Only lists of two or more realms get the placeholder, so it always sits between the
            // first and second realm. It is flagged as an ad with type "ad_null".
            if (realmses.size() > 1 && AnalyticsSwitch.isAdAvailable() && PreferenceHelper.getInstance().isAdEnabled()) {
                Realms realms = new Realms();
                realms.setType("ad_null");
                realms.setAd(true);
                realmses.add(1, realms);
            }
            mIMoreDataListener.postData(realmses);
        }
    }

}
