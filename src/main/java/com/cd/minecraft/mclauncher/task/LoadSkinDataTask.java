/*
 * Loads one page of skins for a listener on a worker thread, refreshing the local store from the
 * network first when foreRefresh is set. A refresh takes the skins returned by
 * DataUtils.loadSkinData and adds each one through ProviderUtils before anything is read. The page
 * itself always comes from the local store via showSkinItems. hasMoreData is computed in the
 * background step and consumed by onPostExecute on the UI thread, which hands the page to the
 * listener.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.dao.SkinItems;
import com.cd.minecraft.mclauncher.entity.SkinItemResponse;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DataUtils;

import java.util.List;

@SuppressWarnings("SameParameterValue")


public class LoadSkinDataTask extends AsyncTask<Void, Void, List<SkinItems>> {


    Context context;
    ISkinDataListener dataListener;
    boolean foreRefresh;
    boolean hasMoreData;
    /**
     * Ten skins per page; the same value decides whether a page counts as full.
     */
    static final int PAGE_SIZE = 10;
    int pageNumber;
    String params;

    public LoadSkinDataTask(Context context, String params, int pageNumber, boolean foreRefresh, ISkinDataListener dataListener) {
        this.context = context;
        this.pageNumber = pageNumber;
        this.params = params;
        this.dataListener = dataListener;
        this.foreRefresh = foreRefresh;
    }

    protected List<SkinItems> doInBackground(Void... p) {

        ProviderUtils utils = ProviderUtils.getInstance(context);

        // Skipping the refresh serves only what is already stored locally.
        if (foreRefresh) {

            SkinItemResponse skinItemResponse = DataUtils.loadSkinData(context);

            // A null response or null skin list skips the inserts but still lets the local page be
            // read.
            if (skinItemResponse != null && skinItemResponse.getSkins() != null) {
                List<SkinItems> dList = skinItemResponse.getSkins();

                for (SkinItems dItem : dList) {
                    utils.addSkinitems(dItem);
                }
            }
        }

        //加载本地数据库数据
        List<SkinItems> result = utils.showSkinItems(pageNumber, PAGE_SIZE);
        // For example, 10 rows returned means another page may exist, while 4 rows means this is
        // the last.
        hasMoreData = result.size() >= PAGE_SIZE;//判断有没有更多数据

        return result;
    }


    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPostExecute(List<SkinItems> data) {
        // Pages beyond the first are reported with true as the third argument.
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
    protected void onCancelled(final List<SkinItems> result) {
        super.onCancelled(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
