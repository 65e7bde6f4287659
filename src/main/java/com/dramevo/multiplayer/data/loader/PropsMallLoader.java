/*
 * Loads the props mall data for a BaseAsyncTaskLoader. It fetches fresh data with the app token at
 * most once an hour and otherwise reads the JSON copy cached in PreferenceHelper.
 */
package com.dramevo.multiplayer.data.loader;

import com.google.gson.Gson;
import com.dramevo.base.loader.BaseAsyncTaskLoader;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.data.entity.PropsMall;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.WebApi;

public class PropsMallLoader extends BaseAsyncTaskLoader<PropsMall> {

    public PropsMallLoader(BaseActivity context) {
        super(context);
    }

    @Override
    public PropsMall loadInBackground() {

        PropsMall result = null;

        long lastCacheTime = PreferenceHelper.getInstance().getLong("loadPropsMallConfig", 0);
        // 60*60*1000 ms is one hour. Math.abs makes a clock set back by more than an hour count as
        // expired too.
        if (Math.abs(System.currentTimeMillis() - lastCacheTime) > 60 * 60 * 1000) {
            result = WebApi.getPropsMall(ToastUtils2.getAppToken());
            // The time is stamped even when the fetch returns null. In that case the old cached
            // JSON is kept, and the cache branch serves it until another hour passes.
            PreferenceHelper.getInstance().putLong("loadPropsMallConfig", System.currentTimeMillis());

            if (result != null) {
                PreferenceHelper.getInstance().putPropsMall(new Gson().toJson(result));
            }
        } else {
            result = PreferenceHelper.getInstance().getPropsMall();
        }


        return result;
    }
}
