/*
 * Serves pages of the signed-in user's friend list from the shared FriendCache, refilling that
 * cache from the server when a refresh is asked for or the cache is empty. loadInBackground
 * decides whether to refresh and which page to read, and getFriends either downloads the whole
 * list in 200-item pages on the first run or fetches just the requested page afterwards, with
 * isFirst switching between the two. Delivery keeps the last list in mData and re-delivers it on
 * restart.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.minecraft.mceditor.entity.FriendList;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

public class LoadFriend extends AsyncTaskLoader<List<Friend>> {
	 private List<Friend> mData;
	 private Context mContext;
	 
	 private boolean isDeleteFriend = false;
	 private int pageNumber = 1;
	 private boolean isRefresh;
	 public static final int PAGE_SIZE=20;
	 private boolean isFirst = true;
	public LoadFriend(Context context, boolean isRefresh, boolean isDeleteFriend, int pageNumber, boolean isFirst) {
		super(context);
		mContext = context;
		this.isDeleteFriend = isDeleteFriend;
		this.pageNumber = pageNumber;
		this.isRefresh = isRefresh;
		this.isFirst = isFirst;
	}
	@Override
	public List<Friend> loadInBackground() {
		 List<Friend> friends;
		 
		 // Logged out or offline, nothing is fetched and page 1 of the cache is returned whatever
		 // pageNumber or isDeleteFriend was requested.
		 if (AccountCenter.isLogin() && NetworkUtil.getNetworkType(mContext) != NetType.emNotNetWork) {
			 // The server is contacted only for an explicit refresh or an empty cache; the page is
			 // then read from the cache either way, from the deleted list when isDeleteFriend is
			 // set.
			 if (isRefresh || FriendCache.getInstance().getFriendCount() == 0)
				 getFriends();
			 if (isDeleteFriend)
				 friends = FriendCache.getInstance().getDeletedFriendsPage(pageNumber, PAGE_SIZE);
			 else
				 friends = FriendCache.getInstance().getFriendsPage(pageNumber, PAGE_SIZE);
		 } else {
			 friends = FriendCache.getInstance().getFriendsPage(1, PAGE_SIZE);
		 }		 
		 return friends; 
	}
	
	private void getFriends() {
		FriendList friendList;
		int pageNo = 1;
		// Single-page path: only pageNumber is fetched with PAGE_SIZE, the flag being true just
		// for page 1, and the ids and friends are added to the cache without clearing it.
		if (!isFirst) {
			if (pageNumber == 1) {
				friendList = WebApi.getFriendList(mContext, pageNumber, PAGE_SIZE, true);
			} else {
				friendList = WebApi.getFriendList(mContext, pageNumber, PAGE_SIZE, false);
			}
			if (friendList != null && friendList.getResponseList() != null) {
				List<Long> friendIds = new ArrayList<Long>();
				for (Friend f : friendList.getResponseList()) {
					friendIds.add(f.getUserId());
				}
				FriendCache.getInstance().cacheFriendIds(friendIds);
				FriendCache.getInstance().addFriends(friendList.getResponseList());
			}
		} else {
			friendList = WebApi.getFriendList(mContext, pageNo, 200, true); // 第一次拉200个数据
	        // The cache is cleared only once the first page has arrived, so a failed first request
	        // leaves the old cache in place.
	        if (friendList != null && friendList.getResponseList() != null) {
	        	FriendCache.getInstance().clear();
	        	FriendCache.getInstance().addFriends(friendList.getResponseList());
	        	do {
	        		// The loop ends when the last page fetched reaches the total page count or a
	        		// request returns null; with totalPage 3 it fetches pages 2 and 3 after page
	        		// 1, then breaks. A page with a null list is skipped and the loop goes on.
	        		if (friendList.getPageNo() >= friendList.getTotalPage())
	        			break;
	        		pageNo++;
	        		friendList = WebApi.getFriendList(mContext, pageNo, 200, false);
	        		if (friendList != null && friendList.getResponseList() != null) {
	        			FriendCache.getInstance().addFriends(friendList.getResponseList());
	        		}
	        	} while (friendList != null);
	        }
	        // Cleared whether or not the download succeeded, so later refreshes on this loader
	        // take the single-page path; the broadcast then tells listeners the full load has
	        // ended.
	        isFirst =false;
	        App.getInstance().sendBroadcast(new Intent("com.cd.minecraft.mclauncher.load.friend.complete"));
		}
		
	}
	/* Runs on the UI thread */
    @Override
    public void deliverResult(List<Friend> data) {
        if (isReset()) {
            // An async query came in while the loader is reset
            if (data != null) {
                onReleaseResources(data);
            }
        }
        List<Friend> oldData = this.mData;
        this.mData = data;

        if (isStarted()) {
            // Only a started loader hands the list on; otherwise it waits in mData.
            super.deliverResult(data);
        }

        if (oldData != null) {
            onReleaseResources(oldData);
        }
    }
    
    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            // Shows any cached list first, then reloads after a content change or when nothing is
            // cached.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    public void onCanceled(List<Friend> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
       
        // Cancels an in-flight load before the cached list is released and cleared.
        onStopLoading();          // Ensure the loader is stopped
        
        if (mData != null) {
            onReleaseResources(mData);
            mData = null;
        }
    }

    protected void onReleaseResources(List<Friend> data) {
    	
    }
    
}
