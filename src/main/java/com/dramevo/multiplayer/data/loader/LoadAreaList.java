/*
 * Runs an AsyncTask whose background step builds a new, empty room list. onPostExecute then passes
 * that list to the listener on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.RoomInfo;
import com.lanlalin.game.interfaces.LoadDataListener;

import java.util.ArrayList;
import java.util.List;

public class LoadAreaList extends AsyncTask<Void, Void, List<RoomInfo>>
{
	private Context mContext;
	private boolean refresh = false;
	private LoadDataListener<List<RoomInfo>> mIMoreDateListener;
	
	public LoadAreaList(Context mContext, boolean refresh, LoadDataListener<List<RoomInfo>> mIMoreDateListener)
	{
		super();
		this.mContext = mContext;
		this.refresh = refresh;
		this.mIMoreDateListener = mIMoreDateListener;
	}

	@Override
	protected List<RoomInfo> doInBackground(Void... params)
	{
		// A fresh list is built on each run, so the listener receives an empty but non-null
		// result.
		List<RoomInfo> roomInfoList = new ArrayList<RoomInfo>();
		return roomInfoList;
	}

	@Override
	protected void onPostExecute(List<RoomInfo> result)
	{
		super.onPostExecute(result);
		mIMoreDateListener.postDate(result);
	}
	
	
	
}
