/*
 * Fetches the activity tabs from the web API on a background thread and hands the list to an
 * optional listener on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.ActivityTab;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class LoadActivityTask extends AsyncTask<Void, Void, List<ActivityTab>> {

	private OnLoadActivityListener mLoadActivityListener;

	public LoadActivityTask(OnLoadActivityListener loadActivityListener) {
		this.mLoadActivityListener = loadActivityListener;
	}

	@Override
	protected List<ActivityTab> doInBackground(Void... voids) {
		return WebApi.getActivityTabs();
	}

	@Override
	protected void onPostExecute(List<ActivityTab> activityTabList) {
		super.onPostExecute(activityTabList);
		if (mLoadActivityListener != null) {
			// The list is passed on as returned, with no null or empty check.
			mLoadActivityListener.onLoadActivity(activityTabList);
		}
	}

	public interface OnLoadActivityListener {
		void onLoadActivity(List<ActivityTab> activityTabList);
	}
}
