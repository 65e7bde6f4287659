/*
 * Loads the current user's tribes from the web API on a background thread and passes the list
 * unchanged to an optional DataCallback on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class GetTribeListTask extends AsyncTask<Void, Void, List<Tribe>> {

	private DataCallback<List<Tribe>> mListener;

	public GetTribeListTask(DataCallback<List<Tribe>> listener) {
		this.mListener = listener;
	}

	@Override
	protected List<Tribe> doInBackground(Void... voids) {
		return WebApi.getMyTribes();
	}

	@Override
	protected void onPostExecute(List<Tribe> tribeList) {
		super.onPostExecute(tribeList);
		if(mListener!=null){
			// The list is posted as returned, with no check for null or empty.
			mListener.postData(tribeList);
		}
	}
}
