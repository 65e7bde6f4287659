/*
 * Loads one page of downloadable maps from local storage and hands it to an IMapDataListener,
 * optionally refreshing that storage from remote data first. doInBackground inserts fetched items
 * when foreRefresh is set, reads page pageNumber of PAGE_SIZE rows and records whether a full page
 * came back. onPostExecute then posts the page, marking it for appending when pageNumber is above
 * 1.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.dao.DownloadMaps;
import com.cd.minecraft.mclauncher.entity.DailyMapItem;
import com.cd.minecraft.mclauncher.entity.MapCategory;
import com.cd.minecraft.mclauncher.entity.MapItem;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DataUtils;

import java.util.List;

public class LoadMapDataTask extends AsyncTask<Void, Void, List<DownloadMaps>> {
    Context context;
    /**
     * Page size is both the query limit and the full-page threshold used to decide whether more
     * data exists.
     */
    static final int PAGE_SIZE = 20;

    boolean foreRefresh;
    int pageNumber;
    String params;
    IMapDataListener dataListener;
    /**
     * Set on the background thread and read in onPostExecute; AsyncTask runs onPostExecute after
     * doInBackground returns.
     */
    boolean hasMoreData;

    public LoadMapDataTask(Context context, String keys, int pageNumber, boolean foreRefresh, IMapDataListener dataListener) {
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
    protected List<DownloadMaps> doInBackground(Void... params) {
        ProviderUtils utils = ProviderUtils.getInstance(context);

        // Without foreRefresh, the page comes only from rows already stored, for example by
        // SyncService. Unlike SyncService, a failed remote load here has no local fallback and
        // simply inserts nothing.
        if (foreRefresh) {
            MapCategory mapCategory = DataUtils.loadDownloadMapDate(context, false);
            if (mapCategory != null && mapCategory.getData() != null) {
                List<DailyMapItem> dList = mapCategory.getData();
                for (DailyMapItem dItem : dList) {
                    for (MapItem item : dItem.getItems()) {
                        utils.addDownloadMaps(item);
                    }
                }
            }
        }
        // Page 1 is the first page, since onPostExecute treats only pages above 1 as additions.
        // The returned list must be non-null because size() is called on it next.
        List<com.cd.minecraft.mclauncher.dao.DownloadMaps> result = utils.showDownloadMaps(pageNumber, PAGE_SIZE);
        // A short page marks the end: 20 rows gives true and 19 gives false. When the stored total
        // is an exact multiple of 20, the last full page still reports more data, and the next
        // request returns an empty list.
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
    protected void onPostExecute(List<DownloadMaps> data) {
        // Page 1 is posted with appendDate false, so the listener replaces its list; any later
        // page is posted with true so it is added to what is shown.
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
    protected void onCancelled(List<DownloadMaps> result) {

        super.onCancelled(result);

    }

    @Override
    protected void onCancelled() {

        super.onCancelled();
    }
}
