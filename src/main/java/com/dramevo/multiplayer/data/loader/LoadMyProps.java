/*
 * Runs one props request on a background thread and passes the list, unchanged, to the listener on
 * the UI thread. No local copy is kept.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

/**
 * Fetches the props the signed-in user owns (an empty list when the request fails) and passes
 * them to the listener.
 */
public class LoadMyProps extends AsyncTask<Void, Void, List<PropsItem>> {

    private DataCallback<List<PropsItem>> mListener;

    public LoadMyProps(DataCallback<List<PropsItem>> listener) {
        this.mListener = listener;
    }

    @Override
    protected List<PropsItem> doInBackground(Void... params) {
        // The API's only argument besides the user is the language of the names.
        return WebApi.getPropsItems(ToastUtils2.getLanguage());
    }

    @Override
    protected void onPostExecute(List<PropsItem> propsItems) {
        // A null listener is allowed; the fetched list is then dropped.
        if (mListener != null) {
            mListener.postData(propsItems);
        }
    }
}
