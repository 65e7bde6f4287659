/*
 * Loads one page of seed maps for a listener on a background thread. When a forced refresh is
 * requested, it first fetches seed data through DataUtils and writes every item of every daily
 * group into the local store via ProviderUtils. It then reads the requested page back from that
 * store. The hasMoreData field is set in doInBackground and read in onPostExecute, which runs on
 * the UI thread and hands the page to the listener.
 */
package com.cd.minecraft.mclauncher.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cd.minecraft.mclauncher.dao.SeedMaps;
import com.cd.minecraft.mclauncher.entity.DailyMapItem;
import com.cd.minecraft.mclauncher.entity.MapCategory;
import com.cd.minecraft.mclauncher.entity.MapItem;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DataUtils;

import java.util.List;

public class LoadSeedDataTask extends AsyncTask<Void, Void, List<SeedMaps>>{
	Context context;
	ISeedDataListener dataListener;
	boolean foreRefresh;
	boolean hasMoreData;
	/**
	 * Rows per page, and also the threshold for deciding whether another page may exist.
	 */
	static final int PAGE_SIZE = 20;
	int pageNumber;
	String params;

	public LoadSeedDataTask(Context context, String params, int pageNumber, boolean foreRefresh, ISeedDataListener dataListener) {
		this.context = context;
		this.pageNumber = pageNumber;
		this.params = params;
		this.dataListener = dataListener;
		this.foreRefresh = foreRefresh;
	}

	protected List<SeedMaps> doInBackground(Void... params) {

		ProviderUtils utils = ProviderUtils.getInstance(context);

		// Without a refresh, the page comes only from rows that earlier runs stored locally.
		if(foreRefresh){
			MapCategory mapCategory = DataUtils.loadDownloadSeedDate(context,false);
			if(mapCategory!=null&&mapCategory.getData()!=null){
				List<DailyMapItem> dList =mapCategory.getData();
				// Each daily group carries its own item list; every item is stored one by one
				// before the page is read, so the page below can include them.
				for (DailyMapItem dItem : dList) {
					for (MapItem item : dItem.getItems()) {
						utils.addSeedMaps(item);
					}
				}
			}
		}
		//加载本地数据库数据
		List<SeedMaps> result = utils.showSeedMaps(pageNumber,PAGE_SIZE);
		// A full page means more may follow: 20 rows returned sets hasMoreData to true, and 7 rows
		// sets it to false.
		if(result.size()<PAGE_SIZE){
			hasMoreData = false;
		}else{
			hasMoreData = true;
		}
		return result;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * The third argument is true for any page after the first, so the listener can tell a later
	 * page from a first load.
	 */
	protected void onPostExecute( List<SeedMaps> data) {
		if(pageNumber > 1)
			dataListener.postData(data,hasMoreData, true);
		else
			dataListener.postData(data,hasMoreData, false);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onCancelled(final List<SeedMaps> result) {
		super.onCancelled(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
