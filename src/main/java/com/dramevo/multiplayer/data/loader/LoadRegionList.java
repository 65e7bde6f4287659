/*
 * Fetches the region list, can narrow it to a single region for one distribution channel, and
 * saves it as JSON in AppSettings. On the UI thread the first region becomes the current one
 * before the list is passed to the callback.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.lanlalin.game.entity.Region;

import gamedata.AppSettings;

import java.util.List;

public class LoadRegionList extends AsyncTask<Void, Void, List<Region>> {

    private DataCallback<List<Region>> mIMoreDateListener;
    private Context mContext;

    public LoadRegionList(Context context, DataCallback<List<Region>> listener) {
        this.mContext = context;
        this.mIMoreDateListener = listener;
    }

    @Override
    protected List<Region> doInBackground(Void... params) {
        List<Region> list = WebApi.getRegionList();

        //for 渠道mappack
        if (mContext.getString(R.string.channel_id).equals("ninestore")) {
            // For the channel checked above, the list is cut to just the region with id 100301
            // when that region is present. When it is absent, the full list is kept.
            for (Region region : list) {
                if (region.getId() == 100301){
                    list.clear();
                    list.add(region);
                    break;
                }
            }
        }

        // The saved JSON reflects any narrowing done above.
        AppSettings.getInstance(App.getContext()).saveRegionList(new Gson().toJson(list));
        return list;
    }

    @Override
    protected void onPostExecute(List<Region> regions) {
        // The first region becomes the selected one, stored both as its id and as full JSON. An
        // empty list leaves the current selection unchanged.
        if (regions.size() != 0) {
            Region region = regions.get(0);
            if (region != null) {
                AppSettings.getInstance(App.getContext()).setRegionId(region.getId());
                AppSettings.getInstance(App.getContext()).setRegion(new Gson().toJson(region));
            }
        }
        if (mIMoreDateListener != null) {
            mIMoreDateListener.postData(regions);
        }
    }

}
