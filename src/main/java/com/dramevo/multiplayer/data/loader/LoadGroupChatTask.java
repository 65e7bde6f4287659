/*
 * Syncs the user's group chats from the server into a local cache and returns the list as read
 * back from that cache. Each member's display name is cached per group along the way, and
 * GroupChatHelper is refreshed before the list is read.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.webapi.WebApi;
import app.event.GroupChatHelper;

import java.util.List;

public class LoadGroupChatTask extends AsyncTask<Void, Void, List<GroupChat>> {

    private DataCallback<List<GroupChat>> mIMoreDataListener;

    public LoadGroupChatTask(DataCallback<List<GroupChat>> listener) {
        mIMoreDataListener = listener;
    }

    @Override
    protected List<GroupChat> doInBackground(Void... params) {
        List<GroupChat> items = WebApi.getGroupChats();
        // The cache is replaced only on a non-null reply, and an empty reply clears it; on null
        // the previously cached groups are returned.
        if (items != null) {
            GroupChatCacheManage.newInstance().removeAll();
            for (GroupChat item : items) {
                GroupChatCacheManage.newInstance().addGroupChatCacheItem(item);
                if (item.getGroupMember() != null ) {
                    for (Friend f :
                            item.getGroupMember()) {
                        // The alias is used when it is non-empty, otherwise the nickname.
                        GroupChatHelper.cacheMember(item.getGroupId(), String.valueOf(f.getUserId()), TextUtils.isEmpty(f.getAlias()) ? f.getNickName() : f.getAlias());
                    }
                }
            }
        }

        // Runs whether or not the fetch succeeded, just before the list is read from the cache.
        GroupChatHelper.refresh();
        items = GroupChatCacheManage.newInstance().showGroupChatList();
        return items;
    }

    @Override
    protected void onPostExecute(List<GroupChat> items) {
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(items);
        }
    }
}
