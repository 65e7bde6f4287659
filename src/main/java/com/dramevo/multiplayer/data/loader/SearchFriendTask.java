/*
 * Searches for friends through WebApi by query, type and page on a background thread. The
 * resulting list goes to an optional listener on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.List;

public class SearchFriendTask extends AsyncTask<Void, Void, List<Friend>> {

    public interface OnSearchFinishedListener {
        void onSearchResult(List<Friend> result);
    }

    private String mQuery;
    private int mType;
    private int mPageNumber;
    /**
     * Every search asks WebApi for pages of this many results. The page number is passed exactly
     * as the caller gave it, with no offset added here.
     */
    public static final int PAGE_SIZE = 10;
    private OnSearchFinishedListener mOnSearchFinishedListener;

    public SearchFriendTask(String query, int type, int page, OnSearchFinishedListener listener) {
        mQuery = query;
        mType = type;
        mPageNumber = page;
        mOnSearchFinishedListener = listener;
    }

    @Override
    protected List<Friend> doInBackground(Void... params) {
        // The query, type and page are passed unchanged; this task adds no filtering of its own.
        return WebApi.searchFriendList(mQuery, mType, mPageNumber, PAGE_SIZE);
    }

    @Override
    protected void onPostExecute(List<Friend> userInfos) {
        super.onPostExecute(userInfos);
        if (mOnSearchFinishedListener != null) {
            mOnSearchFinishedListener.onSearchResult(userInfos);
        }
    }
}
