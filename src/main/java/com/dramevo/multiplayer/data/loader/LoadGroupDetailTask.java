/*
 * Fetches the detail of one group chat by id in the background and passes it, as returned, to the
 * callback on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.webapi.WebApi;

public class LoadGroupDetailTask extends AsyncTask<Void, Void, GroupChat> {

    private String                    mGroupId;
    private DataCallback<GroupChat> mListener;

    public LoadGroupDetailTask(String groupId, DataCallback<GroupChat> listener) {
        this.mGroupId = groupId;
        this.mListener = listener;
    }

    @Override
    protected GroupChat doInBackground(Void... params) {
        return WebApi.getGroupChatDetail(mGroupId);
    }

    @Override
    protected void onPostExecute(GroupChat groupChat) {
        super.onPostExecute(groupChat);
        // With a null callback the result is dropped.
        if (mListener != null) {
            mListener.postData(groupChat);
        }
    }
}
