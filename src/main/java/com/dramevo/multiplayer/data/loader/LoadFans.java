/*
 * Support-library loader that fetches one page of a target user's fans. loadInBackground picks
 * whether a request is made, and the lifecycle overrides keep the last delivered list in mData so
 * a restarted loader re-delivers it at once, while a content change or an empty cache forces a
 * fresh load. Stopping cancels any running load and reset drops the cached list.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.webapi.WebApi;

import java.util.ArrayList;
import java.util.List;

public class LoadFans extends AsyncTaskLoader<List<Friend>> {
	 private List<Friend> mData;
	 private Context mContext;
	 
	 private boolean autoRefresh = false;
	 private boolean isMeFriend = false;
	 private long targetId;
	 private long userId;
	 private int pageNumber;
	 /**
	  * Page size sent with every fans request.
	  */
	 public static final int PAGE_SIZE=20;
	public LoadFans(Context context, boolean isMeFriend,  long targetId, long userId, boolean autoRefresh,int pageNumber) {
		super(context);
		mContext = context;
		this.isMeFriend = isMeFriend;
		this.targetId = targetId;
		this.userId = userId;
		this.autoRefresh = autoRefresh;
		this.pageNumber = pageNumber;
	}
	@Override
	public List<Friend> loadInBackground() {
		 List<Friend> friends;
		 // For another user's list the request is always made; for the user's own list it is made
		 // only when logged in and a network is present, otherwise the empty list below is
		 // returned.
		 if(!isMeFriend)
			 friends=WebApi.getFans(mContext,targetId,userId,pageNumber,PAGE_SIZE);
		 else
		 {
			 friends = new ArrayList<Friend>();
			 if (AccountCenter.isLogin() && NetworkUtil.getNetworkType(mContext) != NetType.emNotNetWork) {
				 friends=WebApi.getFans(mContext,targetId,userId,pageNumber,PAGE_SIZE);
			 }
		 }		
		 
		 return friends; 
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
            // Results are handed to the consumer only while started; a stopped loader still keeps
            // them in mData for the next start.
            super.deliverResult(data);
        }

        // The old list is released only after the new one has been handed over.
        if (oldData != null) {
            onReleaseResources(oldData);
        }
    }
    
    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        // takeContentChanged clears the change flag as it reads it, so one content change triggers
        // one reload; a cached list is shown first, then replaced when the new load finishes.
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
       
        onStopLoading();          // Ensure the loader is stopped
        
        if (mData != null) {
            onReleaseResources(mData);
            mData = null;
        }
    }

    protected void onReleaseResources(List<Friend> data) {
    	
    }
}
