/*
 * Fetches the latest mail messages from the web API on a background thread and stores each one in
 * the local mail store. It also records the first message's id in preferences, removes expired
 * messages and returns what is left in the store. On the main thread it only notifies an optional
 * listener; the list is not passed on.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.sqlite.MailMessage;
import com.dramevo.multiplayer.data.sqlite.manage.MailManage;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class GetNewMailMessages extends AsyncTask<Void, Void, List<MailMessage>> {

	private OnGetNewMailFinishedListener mOnGetNewMailFinishedListener;

	public GetNewMailMessages(OnGetNewMailFinishedListener onGetNewMailFinishedListener) {
		this.mOnGetNewMailFinishedListener = onGetNewMailFinishedListener;
	}

	@Override
	protected List<MailMessage> doInBackground(Void... voids) {
		List<MailMessage> mailMessageList = WebApi.getMailMessages();
		for (int i = 0; i < mailMessageList.size(); i++) {
			if (i==0){
				// Only the first fetched message's id is saved. The key has the current user id
				// appended, so each account keeps its own value; an empty response saves nothing.
				PreferenceHelper.getInstance().put(StringConstant.MAIL_MESSAGE_ID + AccountCenter.NewInstance().getUserId(), mailMessageList.get(0).getId());
			}
			MailManage.newInstance().insertOrReplace(mailMessageList.get(i));
		}
		MailManage.newInstance().removeExpiredMessages();
		// The result is read back from the local store after pruning, not taken from the network
		// response, and onPostExecute never uses it.
		return MailManage.newInstance().show();
	}

	@Override
	protected void onPostExecute(List<MailMessage> mailMessageList) {
		if (mOnGetNewMailFinishedListener != null) {
			mOnGetNewMailFinishedListener.onGetNewMailFinished();
		}
	}

	public interface OnGetNewMailFinishedListener {
		void onGetNewMailFinished();
	}
}
