/*
 * Loads the talent list for one game id from the web API off the main thread, then hands it to an
 * optional listener on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class GetTalentTask extends AsyncTask<Void, Void, List<Talent>> {

	private OnGetTalentFinishedListener mOnGetTalentFinishedListener;

	private String mGameId;

	public GetTalentTask(OnGetTalentFinishedListener onGetTalentFinishedListener, String mGameId) {
		this.mOnGetTalentFinishedListener = onGetTalentFinishedListener;
		this.mGameId = mGameId;
	}

	@Override
	protected List<Talent> doInBackground(Void... voids) {
		return WebApi.getTalents(mGameId);
	}

	@Override
	protected void onPostExecute(List<Talent> talentList) {
		if (mOnGetTalentFinishedListener != null) {
			// The list is passed on exactly as WebApi.getTalents returned it, with no empty or
			// null check.
			mOnGetTalentFinishedListener.onGetTalentFinished(talentList);
		}
	}

	public interface OnGetTalentFinishedListener {
		void onGetTalentFinished(List<Talent> talentList);
	}
}
