/*
 * Fetches one page of tribe notifications from the web client on a background thread, then hands
 * the list to the callback on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.TribeNotification;
import com.dramevo.multiplayer.interfaces.ResultCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class GetTribeNotificationTask extends AsyncTask<Void,Void,List<TribeNotification>>{

    private ResultCallback<List<TribeNotification>> listener;
    /**
     * The default of 1 is always replaced by the constructor argument.
     */
    private int page = 1;

    public GetTribeNotificationTask(int page, ResultCallback<List<TribeNotification>> listener) {
        this.listener = listener;
        this.page = page;
    }

    @Override
    protected List<TribeNotification> doInBackground(Void... params) {
        return WebApiClient.getTribeNotifications(page);
    }

    @Override
    protected void onPostExecute(List<TribeNotification> tribeNotifications) {
        super.onPostExecute(tribeNotifications);

        // A null result is dropped, so the listener is not called at all and gets no failure
        // signal.
        if (tribeNotifications != null) {
            listener.postData(tribeNotifications);
        }
    }
}
