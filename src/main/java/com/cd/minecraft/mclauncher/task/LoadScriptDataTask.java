/*
 * Loads one page of scripts from local storage and hands it to an IScriptDataListener, optionally
 * refreshing that storage from remote data first. When foreRefresh is set, doInBackground inserts
 * every fetched plugin, then reads page pageNumber of PAGE_SIZE rows and notes whether the page
 * was full. onPostExecute posts the page, asking the listener to append when pageNumber is above
 * 1.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.dao.ScriptItems;
import com.cd.minecraft.mclauncher.entity.ScriptItemResponse;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DataUtils;

import java.util.List;

public class LoadScriptDataTask extends AsyncTask<Void, Void, List<ScriptItems>> {
    Context context;
    /**
     * Script pages hold 10 rows, half the map page size, and the same value decides whether more
     * data exists.
     */
    static final int PAGE_SIZE = 10;

    boolean foreRefresh;
    int pageNumber;
    String params;
    IScriptDataListener dataListener;
    boolean hasMoreData;

    public LoadScriptDataTask(Context context, String keys, int pageNumber, boolean foreRefresh, IScriptDataListener dataListener) {
        this.context = context;

        this.pageNumber = pageNumber;
        this.params = keys;
        this.dataListener = dataListener;
        this.foreRefresh = foreRefresh;
    }

    /**
     * 加载并更新数据
     */
    @Override
    protected List<ScriptItems> doInBackground(Void... params) {
        ProviderUtils utils = ProviderUtils.getInstance(context);

        // Only a forced refresh contacts the remote source; otherwise the page reflects rows
        // already stored. A failed remote load inserts nothing and has no local fallback here.
        if (foreRefresh) {
            // This uses the single-argument loadScriptData, while SyncService calls the
            // two-argument form.
            ScriptItemResponse response=DataUtils.loadScriptData(context);
            //插入数据库
            if (response != null && response.getPlugins() != null) {
                List<ScriptItems> dList = response.getPlugins();
                for (ScriptItems dItem : dList) {
                    utils.addScriptItems(dItem);
                }
            }
        }
        // The list must be non-null, since size() is called on it just below.
        List<ScriptItems> result = utils.showScriptItems(pageNumber, PAGE_SIZE);
        // With 10 per page, 10 rows give true and 7 give false. A stored total that is an exact
        // multiple of 10 reports more data once, and the following page comes back empty.
        if (result.size() < PAGE_SIZE) {
            hasMoreData = false;
        } else {
            hasMoreData = true;
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(List<ScriptItems> data) {
        // Page 1 replaces the listener's data (appendDate false); later pages are added to it
        // (appendDate true).
        if (pageNumber > 1) {
            dataListener.postData(data, hasMoreData, true);
        } else {
            dataListener.postData(data, hasMoreData, false);
        }

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);


    }

    @Override
    protected void onCancelled(List<ScriptItems> result) {

        super.onCancelled(result);

    }

    @Override
    protected void onCancelled() {

        super.onCancelled();
    }
}
