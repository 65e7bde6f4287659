/*
 * Builds one page of friends from the shared FriendCache on a background thread and reports it to
 * a paged listener on the UI thread. With force refresh on, a logged-in, online device first
 * replaces the whole cache with the server's friend list. When offline or logged out, it returns
 * the cached page at once. hasMoreData is written in doInBackground and read in onPostExecute,
 * which AsyncTask runs in that order.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadMoreFriend extends AsyncTask<Void,Void,List<Friend>>{

    private PagedDataListener<Friend> dataListener;
    private int pageNumber;
    private boolean foreRefresh = false;
    private Context mContext;
    private boolean hasMoreData;
    /**
     * Used both as the slice size and as the threshold for hasMoreData.
     */
    private static final int PAGE_SIZE = 20;
    private long userId;

    public LoadMoreFriend(Context context, int pageNumber, long userId, boolean forcerefresh, PagedDataListener<Friend> listener){
        foreRefresh = forcerefresh;
        mContext = context;
        this.pageNumber = pageNumber;
        this.userId = userId;
        dataListener = listener;
    }

    @Override
    protected List<Friend> doInBackground(Void... args) {
  
        FriendCache friendCache = FriendCache.getInstance();
        if(foreRefresh){
	        // logged out or offline: serve the cached page as is
	        if(!AccountCenter.isLogin() || NetworkUtil.getNetworkType(mContext) == NetType.emNotNetWork) {
	            // This early return skips the hasMoreData check below, so hasMoreData stays false
	            // for this result.
	            return friendCache.getFriendsPage(pageNumber, PAGE_SIZE);
	        }
	        List<Friend> serverFriends = WebApiClient.getFriends(mContext);
	        // A null server reply leaves the existing cache untouched, so the page below is read
	        // from the old cached data.
	        if (serverFriends != null) {
	            friendCache.clear();
	            for (Friend friend : serverFriends) {
	                friendCache.addFriend(friend);
	            }
	        }
        }

        List<Friend> friends = friendCache.getFriendsPage(pageNumber, PAGE_SIZE);
        // A full page means another may follow: 20 friends gives true, 19 gives false.
        hasMoreData = friends.size() >= PAGE_SIZE;
        return friends;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(List<Friend> friends) {
        if (dataListener != null) {
            // Page 1 passes false as the last flag and any later page passes true, so the listener
            // can tell a first page from a follow-on one.
            if (pageNumber == 1) {
                dataListener.postData(friends, hasMoreData, false);
            } else {
                dataListener.postData(friends, hasMoreData, true);
            }
        }

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled(List<Friend> friends) {
        super.onCancelled(friends);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }


}
