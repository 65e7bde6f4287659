/*
 * Loads one page of server entries for a listener in the background, optionally refreshing the
 * local store from the network first. On refresh, the servers returned by DataUtils are added one
 * by one through ProviderUtils. The page is then always read from the local store, so it reflects
 * both previously stored and newly fetched entries. doInBackground records in hasMoreData whether
 * a full page came back, and onPostExecute, on the UI thread, passes the page, that flag and a
 * later-page marker to the listener.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.dao.ServerItems;
import com.cd.minecraft.mclauncher.entity.ServerItemResponse;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DataUtils;

import java.util.List;

@SuppressWarnings("SameParameterValue")


public class LoadServerDataTask extends AsyncTask<Void, Void, List<ServerItems>> {


    Context context;
    IServerDataListener dataListener;
    boolean foreRefresh;
    boolean hasMoreData;
    /**
     * Ten entries per page; it is also the full-page threshold used for hasMoreData.
     */
    static final int PAGE_SIZE = 10;
    int pageNumber;
    String params;

    public LoadServerDataTask(Context context, String params, int pageNumber, boolean foreRefresh, IServerDataListener dataListener) {
        this.context = context;
        this.pageNumber = pageNumber;
        this.params = params;
        this.dataListener = dataListener;
        this.foreRefresh = foreRefresh;
    }

    protected List<ServerItems> doInBackground(Void... p) {

        ProviderUtils utils = ProviderUtils.getInstance(context);

        // The fetch and inserts finish before the read, so the returned page already contains
        // refreshed rows.
        if (foreRefresh) {

            ServerItemResponse serverItemResponse = DataUtils.loadServerData(context, true);

            if (serverItemResponse != null && serverItemResponse.getServers() != null) {
                List<ServerItems> dList = serverItemResponse.getServers();

                for (ServerItems dItem : dList) {
                    utils.addServeritems(dItem);
                }
            }
        }

        //加载本地数据库数据
        List<ServerItems> result = utils.showServerItems(pageNumber, PAGE_SIZE);
        // Ten rows gives true and nine gives false, so only a short page ends paging.
        hasMoreData = result.size() >= PAGE_SIZE;//判断有没有更多数据

        return result;
    }


    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPostExecute(List<ServerItems> data) {
        // Any page number above 1 is flagged true to the listener.
        if (pageNumber > 1)
            dataListener.postData(data, hasMoreData, true);
        else
            dataListener.postData(data, hasMoreData, false);//false 表示常规的加载

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(final List<ServerItems> result) {
        super.onCancelled(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
