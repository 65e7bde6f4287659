/*
 * Loads one page of textures for a listener in the background, optionally pulling fresh data into
 * the local store first. On a forced refresh, every texture in the response from
 * DataUtils.loadTextureData is added through ProviderUtils. The requested page is then always read
 * back from the local store. The background step sets hasMoreData from the page size, and
 * onPostExecute, running on the UI thread, delivers the page, that flag and a later-page marker to
 * the listener.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.dao.TextureItems;
import com.cd.minecraft.mclauncher.entity.TextureItemResponse;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DataUtils;

import java.util.List;

@SuppressWarnings("SameParameterValue")


public class LoadTextureDataTask extends AsyncTask<Void, Void, List<TextureItems>> {


    Context context;
    ITextureDataListener dataListener;
    boolean foreRefresh;
    boolean hasMoreData;
    /**
     * Ten textures per page; also the cut-off for reporting more data.
     */
    static final int PAGE_SIZE = 10;
    int pageNumber;
    String params;

    public LoadTextureDataTask(Context context, String params, int pageNumber, boolean foreRefresh, ITextureDataListener dataListener) {
        this.context = context;
        this.pageNumber = pageNumber;
        this.params = params;
        this.dataListener = dataListener;
        this.foreRefresh = foreRefresh;
    }

    protected List<TextureItems> doInBackground(Void... p) {

        ProviderUtils utils = ProviderUtils.getInstance(context);

        // Inserts happen before the read so refreshed textures can appear in this same page.
        if (foreRefresh) {

            TextureItemResponse textureItemResponse = DataUtils.loadTextureData(context);

            // Both the response and its texture list are checked, so a failed fetch falls through
            // to reading the local store.
            if (textureItemResponse != null && textureItemResponse.getTextures() != null) {
                List<TextureItems> dList = textureItemResponse.getTextures();

                for (TextureItems dItem : dList) {
                    utils.addTextureitems(dItem);
                }
            }
        }

        //加载本地数据库数据
        List<TextureItems> result = utils.showTextureItems(pageNumber, PAGE_SIZE);
        // A page of exactly 10 sets the flag to true; anything shorter sets it to false.
        hasMoreData = result.size() >= PAGE_SIZE;//判断有没有更多数据

        return result;
    }


    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPostExecute(List<TextureItems> data) {
        // True as the third argument marks any page after the first.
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
    protected void onCancelled(final List<TextureItems> result) {
        super.onCancelled(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
