/*
 * Loads the room list on a background thread and hands it to the listener on the main thread in
 * onPostExecute. It first fetches rooms from RoomApi. If that fetch returns a list and the local
 * store is empty or a refresh was requested, the store is rewritten through DataManager. Both
 * branches return the list read back from DataManager.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.RoomInfo;
import com.dramevo.multiplayer.data.sqlite.RoomDb;
import com.lanlalin.game.interfaces.LoadDataListener;
import com.dramevo.multiplayer.util.DataManager;
import com.dramevo.multiplayer.webapi.RoomApi;

import java.util.List;

public class LoadArea extends AsyncTask<Void, Void, List<RoomInfo>>
{
	private Context mContext;
	private LoadDataListener<List<RoomInfo>> listener;
	private boolean refresh = false;
	
	public LoadArea(Context context, boolean refresh, LoadDataListener<List<RoomInfo>> listener)
	{
		mContext = context;
		this.listener = listener;
		this.refresh = refresh;
	}
	
	@Override
	protected List<RoomInfo>doInBackground(Void... params)
	{
		DataManager dataManager = DataManager
				.getInstance(mContext);
		List<RoomDb> roomList = RoomApi.getRoomList();
		List<RoomInfo> roomInfoList;
		// A null fetch result leaves the store untouched and serves whatever it already holds.
		if(roomList == null)
		{
			roomInfoList = dataManager.getRoomInfoList();
		}
		else
		{
			// Replace the cached rooms when none are stored yet or a refresh was requested
			if(dataManager.getRoomCount() == 0 || refresh)
			{
				dataManager.clearRooms();
				for(RoomDb roomDb : roomList)
				{
					dataManager.insertRoom(roomDb);
				}
			}
			
			// When rooms are already stored and refresh is false, the fetched list is discarded,
			// so the caller sees the stored rows.
			roomInfoList = dataManager.getRoomInfoList();
		}
		
		
		return roomInfoList;
	}

	@Override
	protected void onPostExecute(List<RoomInfo> result)
	{
		listener.postDate(result);
	}
	
	
	
}
