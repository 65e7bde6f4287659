/*
 * Loads one page of play history on a background thread and reports it to a listener with a
 * more-data flag. With foreRefresh set, a logged-in user and a network, it fetches history from
 * HistoryApi; a non-empty answer replaces the local store. Without login or network it reads only
 * the local store. Each path returns a page read from DataManager. hasMoreData is written in
 * doInBackground and read later in onPostExecute.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.NetType;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.interfaces.ILoadDataListener;
import com.dramevo.multiplayer.util.DataManager;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.webapi.HistoryApi;

import java.util.List;

public class LoadMoreHistoryInto extends AsyncTask<Void, Void, List<HistoryInto>>
{
	/**
	 * This is the number of rows per page; a page shorter than this marks the end of the history.
	 */
	private final static int PAGE_SIZE = 20;
	private Context mContext;
	private ILoadDataListener<HistoryInto> dataListener;
	private int pageNumber;
	/**
	 * Only the path that reaches the final page read sets this. The offline forced-refresh return
	 * leaves it at its default of false.
	 */
	private boolean hasMoreData;
	private boolean foreRefresh = false; 
	
	public LoadMoreHistoryInto(Context mContext, int pageNumber, boolean foreRefresh,
			ILoadDataListener<HistoryInto> dataListener)
	{
		super();
		this.foreRefresh = foreRefresh;
		this.mContext = mContext;
		this.pageNumber = pageNumber;
		this.dataListener = dataListener;
	}

	@Override
	protected List<HistoryInto> doInBackground(Void... params)
	{
		DataManager dataManager = DataManager
				.getInstance(mContext);
		
		if (foreRefresh)
		{
			// Without login or network, serve the locally stored history only
			if(!AccountCenter.isLogin() || NetworkUtil.getNetworkType(mContext) == NetType.emNotNetWork)
			{
				List<HistoryInto> historyList = dataManager.getHistoryList(pageNumber, PAGE_SIZE);
				return historyList;
			}
			
			List<HistoryInto> servicelog = HistoryApi.fetchHistory(mContext);
			// A null or empty server response keeps the existing local history instead of clearing
			// it.
			if (servicelog != null && servicelog.size() > 0)
			{
				dataManager.clearHistory();
				for(HistoryInto historyInto : servicelog)
				{
					dataManager.insertHistory(historyInto);
				}
			}
		}
		
		List<HistoryInto> historyList = dataManager.getHistoryList(pageNumber, PAGE_SIZE);
		// If 20 rows come back, another page may exist; if 7 rows come back, this was the last
		// page.
		if (historyList.size() < PAGE_SIZE)
		{
			hasMoreData = false;
		}
		else
		{
			hasMoreData = true;
		}

		return historyList;
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	protected void onCancelled(List<HistoryInto> result)
	{
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(List<HistoryInto> result)
	{
		// The first page passes false as the third argument and every later page passes true.
		if (pageNumber == 1)
		{
			dataListener.onDataLoaded(result, hasMoreData, false);
		}
		else
		{
			dataListener.onDataLoaded(result, hasMoreData, true);
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... values)
	{
		super.onProgressUpdate(values);
	}
}
