/*
 * Measures the ping to one Region's IP on a background thread. It stores the result on that same
 * Region object and hands the Region to the listener on the main thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.lanlalin.game.interfaces.LoadDataListener;
import com.dramevo.multiplayer.util.PingUtil;
import com.lanlalin.game.entity.Region;

public class LoadPing extends AsyncTask<String, Void, Region>
{
	private Region mItem;
	private LoadDataListener<Region> iMoreDateListener;
	
	public LoadPing(Region mItem, LoadDataListener<Region> iMoreDateListener)
	{
		super();
		this.mItem = mItem;
		this.iMoreDateListener = iMoreDateListener;
	}

	@Override
	protected Region doInBackground(String... params)
	{
		String ip = mItem.getIp();
		// A null or empty IP skips the measurement, so the Region comes back with its ping
		// unchanged.
		if(ip != null && !ip.isEmpty())
		{
			String ping = PingUtil.getPing(ip);
			mItem.setPing(ping);
		}
		
		return mItem;
	}

	@Override
	protected void onPostExecute(Region result)
	{
		super.onPostExecute(result);
		iMoreDateListener.postDate(result);
	}
	
	
}
