/*
 * Fetches one page of shared timeline entries for a user directly from the server through
 * DataUtils, with no local store in between. doInBackground requests page pageNumber of PAGE_SIZE
 * entries for uid and derives hasMoreData from the length of the returned list. onPostExecute then
 * forwards the list, the flag and a later-page marker to the listener on the UI thread.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.entity.TimelineVo;
import com.cd.minecraft.mclauncher.entity.TimelineVoResponse;
import com.cd.minecraft.mclauncher.utils.DataUtils;

import java.util.List;

@SuppressWarnings("SameParameterValue")


public class LoadSharedMapDataTask extends AsyncTask<Void, Void, List<TimelineVo>> {


    Context context;
    ISharedMapDataListener dataListener;
    boolean foreRefresh;
    boolean hasMoreData;
    static final int PAGE_SIZE = 20;
    int pageNumber;
    String uid;

    public LoadSharedMapDataTask(Context context, String uid, int pageNumber, boolean foreRefresh, ISharedMapDataListener dataListener) {
        this.context = context;
        this.pageNumber = pageNumber;
        this.uid = uid;
        this.dataListener = dataListener;
        this.foreRefresh = foreRefresh;
    }

    protected List<TimelineVo> doInBackground(Void... p) {

        TimelineVoResponse mapCategory = DataUtils.loadTimelineVoData(context, pageNumber,PAGE_SIZE,uid);
        // A null response yields a null list, which is returned and passed to the listener
        // unchanged.
        List<TimelineVo> list = mapCategory!=null?mapCategory.getResponse():null;
        // A null list and a short list both clear the flag; 20 entries set it and 19 do not.
        hasMoreData = list != null && list.size() >= PAGE_SIZE;
        return list;
    }


    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * hasMoreData is true when the last fetch returned a full page.
     */
    protected void onPostExecute(List<TimelineVo> data) {
        // Any page after the first is reported with true as the third argument.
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
    protected void onCancelled(final List<TimelineVo> result) {
        super.onCancelled(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
