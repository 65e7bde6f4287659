/*
 * Support-library loader for one page of the accounts a target user follows. loadInBackground
 * decides whether to query and records when the user's own list was fetched; the lifecycle
 * overrides cache the last list in mData, re-deliver it on restart and force a new load only after
 * a content change or when nothing is cached. resetData lets callers drop that cache so the next
 * start reloads.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.interfaces.IDataListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

public class LoadFollower extends AsyncTaskLoader<List<Friend>> {
	 private List<Friend> mData;
	 private Context mContext;
	 
	 private boolean autoRefresh = false;
	 private boolean isMeFriend = false;
	 private long targetId;
	 private long userId;
	 private int pageNumber = 1;
	 /**
	  * Page size sent with every follower request.
	  */
	 public static final int PAGE_SIZE=20;
	 private IDataListener<Friend> dataListener;
	 
	public LoadFollower(Context context, boolean isMeFriend,  long targetId, long userId, boolean autoRefresh,int pageNumber) {
		super(context);
		mContext = context;
		this.isMeFriend = isMeFriend;
		this.targetId = targetId;
		this.userId = userId;
		this.autoRefresh = autoRefresh;
		this.pageNumber = pageNumber;
	}
	
	/**
	 * Argument order differs from the first constructor: pageNumber comes second and an
	 * IDataListener is added last.
	 */
	public LoadFollower(Context context,int pageNumber, boolean isMeFriend,  long targetId, long userId, boolean autoRefresh, IDataListener<Friend> dataListener) {
		super(context);
		mContext = context;
		this.isMeFriend = isMeFriend;
		this.targetId = targetId;
		this.userId = userId;
		this.autoRefresh = autoRefresh;
		this.pageNumber = pageNumber;
		this.dataListener = dataListener;
	}
	@Override
	public List<Friend> loadInBackground() {
		 List<Friend> friends;
		 // Another user's list is always requested; the user's own list is requested only when
		 // logged in with a network, and otherwise an empty list comes back.
		 if(!isMeFriend)
			 friends=WebApi.getFollowers(mContext,targetId,userId,pageNumber,PAGE_SIZE);
		 else
		 {
			 friends = new ArrayList<Friend>();
			 if (AccountCenter.NewInstance().isLogin() && NetworkUtil.getNetworkType(mContext) != NetType.emNotNetWork) {
				 friends=WebApi.getFollowers(mContext,targetId,userId,pageNumber,PAGE_SIZE);
				 
				 // Stores the time of this fetch under the "loadFocus" preference key; the key is
				 // written only in this branch, after a request was actually made.
				 PreferenceHelper.getInstance().putLong("loadFocus", System.currentTimeMillis());
			 }
		 }			 
		 return friends; 
	}
	
	/* Runs on the UI thread */
    @Override
    public void deliverResult(List<Friend> data) {
        // A result that arrives after reset is released immediately.
        if (isReset()) {
            // An async query came in while the loader is reset
            if (data != null) {
                onReleaseResources(data);
            }
        }
        List<Friend> oldData = this.mData;
        this.mData = data;

        // Only a started loader passes data on; when stopped, the list waits in mData until
        // onStartLoading re-delivers it.
        if (isStarted()) {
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
        // A cached list is shown first, then a reload runs if content changed or nothing was
        // cached.
        if (takeContentChanged() || mData == null) {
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
       
        // Stopping first cancels any in-flight load before the cached list is released and
        // cleared.
        onStopLoading();          // Ensure the loader is stopped
        
        if (mData != null) {
            onReleaseResources(mData);
            mData = null;
        }
    }

    protected void onReleaseResources(List<Friend> data) {
    	
    }
    
    /**
     * Clears the cache without releasing it, so the next onStartLoading sees mData null and forces
     * a fresh load instead of re-delivering the old page.
     */
    public void resetData() {
    	mData = null;
    }
}
