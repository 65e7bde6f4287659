/*
 * Fetches group chats either by keyword search or from the plain group list, fills in a display
 * name for unnamed groups from their members' nicknames, and posts the list to a callback on the
 * UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class LoadGroupRecommendSearchTask extends AsyncTask<Void, Void, List<GroupChat>> {
    private DataCallback<List<GroupChat>> mIMoreDataListener;

    private String mContent;
    private int mPageNumber;
    private boolean mIsSearch;

    public  LoadGroupRecommendSearchTask(DataCallback<List<GroupChat>> listener,
                                         boolean isSearch, String content, int pageNumber) {
        mIMoreDataListener = listener;
        mIsSearch = isSearch;
        mContent = content;
        mPageNumber = pageNumber;
    }

    @Override
    protected List<GroupChat> doInBackground(Void... params) {
        List<GroupChat> items;
        // Only the search path uses mContent and mPageNumber; getGroupList takes no arguments, so
        // the page number has no effect there.
        if (mIsSearch) {
            items = WebApi.getGroupChatsByKeyword(mContent, mPageNumber);
        }else {
            items = WebApi.getGroupList();
        }

        if (items != null) {
            for (GroupChat item : items) {
                // A missing or empty name is built from the member nicknames: members A and B give
                // ",A,B", and replaceFirst strips the leading comma to leave "A,B". Groups with no
                // member list keep their empty name.
                if ((item.getGroupName() == null || item.getGroupName().isEmpty())
                        && item.getGroupMember() != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Friend f : item.getGroupMember()) {
                        stringBuilder.append(",").append(f.getNickName());
                    }
                    item.setGroupName(stringBuilder.toString().replaceFirst(",", ""));
                }
            }
        }
        // A null reply skips the naming loop and reaches the callback as null.
        return items;
    }

    @Override
    protected void onPostExecute(List<GroupChat> items) {
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(items);
        }
    }
}
