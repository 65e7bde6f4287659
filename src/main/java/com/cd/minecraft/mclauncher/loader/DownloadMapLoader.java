/*
 * Loads downloadable map entries through ProviderUtils, seeding that store from DataUtils the
 * first time it holds no maps. The remote source is tried first, and the local copy is used when
 * the remote result is null or has no data. Every MapItem from every daily group is added one by
 * one. The category then picks the query: five keyword categories use showDownloadMaps(category),
 * any other non-empty category uses showDownloadStudioMap, and no category returns the first page.
 * The result is cached and redelivered through the usual loader lifecycle.
 */
package com.cd.minecraft.mclauncher.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.cd.minecraft.mclauncher.dao.DownloadMaps;
import com.cd.minecraft.mclauncher.entity.DailyMapItem;
import com.cd.minecraft.mclauncher.entity.MapCategory;
import com.cd.minecraft.mclauncher.entity.MapItem;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DataUtils;

import java.util.List;

/**
 * A custom Loader that loads the downloadable maps of a category.
 */
public class DownloadMapLoader extends AsyncTaskLoader<List<DownloadMaps>> {

	// We hold a reference to the Loader’s data here.
	private List<DownloadMaps> mData;
	private Context context;
	private String category;
	
	/**
	 * Number of maps on the single page returned when no category is given.
	 */
	static final int PAGE_SIZE = 20;
	public DownloadMapLoader(Context ctx,String category) {
		super(ctx);
		this.context = ctx;
		this.category = category;
	}

	/**
	 * This is where the bulk of our work is done. This function is called in a
	 * background thread and should generate a new set of data to be published
	 * by the loader.
	 */
	@Override
	public List<DownloadMaps> loadInBackground() {
			ProviderUtils providerUtil = ProviderUtils.getInstance(context);
			//如果缓存未取到任何图谱，去远程取图谱
			if(providerUtil.getDownloadMapsCount() == 0){
				MapCategory mapCategory = DataUtils
						.loadDownloadMapDate(context, true);
				// A null result or a result with a null data list triggers the fallback to the
				// locally loaded copy.
				if (mapCategory == null || mapCategory.getData() == null) {
					mapCategory = DataUtils
							.loadDownloadMapDateFromLocal(context);
				}
				if(mapCategory != null && mapCategory.getData() != null){
					List<DailyMapItem> dList = mapCategory.getData();
					if(dList != null){
						// Daily groups are flattened, so each MapItem becomes its own stored row
						// whatever group it came from.
						for(DailyMapItem dItem : dList){
							for(MapItem item : dItem.getItems()){
								providerUtil.addDownloadMaps(item);
							}
						}
					}
				}
			}
			// The non-short-circuit | operators still evaluate every contains check; a category
			// containing any one of the five keywords takes the keyword query.
			if(category != null && category.length()> 0
					&&(category.contains("竞技")|(category.contains("酷跑")|(category.contains("建筑")
					|category.contains("闯关")|category.contains("生存"))))){
				return providerUtil.showDownloadMaps(category);
			}
			if(category != null && category.length()> 0){
				// Any other non-empty category is treated as a studio name and gets its own query.
				return providerUtil.showDownloadStudioMap(category);
			}
			// A null or empty category returns page 1 of PAGE_SIZE, that is, the first 20 stored
			// maps.
			return providerUtil.showDownloadMaps(1, PAGE_SIZE);
	}
	
	private List<DownloadMaps> loadDataFromLocal(){
		ProviderUtils providerUtil = ProviderUtils.getInstance(context);
		return providerUtil.showDownloadMaps();
	}

	/**
	 * Called when there is new data to deliver to the client. The super class
	 * will take care of delivering it; the implementation here just adds a
	 * little more logic.
	 */
	@Override
	public void deliverResult(List<DownloadMaps> apps) {
		if (isReset() && apps != null) {
			// An async query came in while the loader is stopped. We don't
			// need the result.
			onReleaseResources(apps);
		}
		List<DownloadMaps> oldApps = mData;
		// The new list is cached before delivery so onStartLoading can hand it back without a
		// reload.
		mData = apps;

		if (isStarted()) {
			// If the Loader is currently started, we can immediately
			// deliver its results.
			super.deliverResult(apps);
		}

		// At this point we can release the resources associated with
		// 'oldApps' if needed; now that the new result is delivered we
		// know that it is no longer in use.
		if (oldApps != null) {
			onReleaseResources(oldApps);
		}
	}

	/**
	 * Handles a request to start the Loader.
	 */
	@Override
	protected void onStartLoading() {
		if (mData != null) {
			// If we currently have a result available, deliver it
			// immediately.
			deliverResult(mData);
		}

		// A reload starts only when a content change was flagged or nothing is cached yet.
		if (takeContentChanged() || mData == null) {
			// If the data has changed since the last time it was loaded
			// or is not currently available, start a load.
			forceLoad();
		}
	}

	/**
	 * Handles a request to stop the Loader.
	 */
	@Override
	protected void onStopLoading() {
		// Attempt to cancel the current load task if possible.
		cancelLoad();
	}

	/**
	 * Handles a request to cancel a load.
	 */
	@Override
	public void onCanceled(List<DownloadMaps> apps) {
		super.onCanceled(apps);

		// At this point we can release the resources associated with 'apps'
		// if needed.
		onReleaseResources(apps);
	}

	/**
	 * Handles a request to completely reset the Loader.
	 */
	@Override
	protected void onReset() {
		// The running load is cancelled and the cache dropped, so the next start queries the store
		// again.
		super.onReset();

		// Ensure the loader is stopped
		onStopLoading();

		// At this point we can release the resources associated with 'apps'
		// if needed.
		if (mData != null) {
			onReleaseResources(mData);
			mData = null;
		}
	}

	/**
	 * Helper function to take care of releasing resources associated with an
	 * actively loaded data set.
	 */
	protected void onReleaseResources(List<DownloadMaps> apps) {
		// For a simple List<> there is nothing to do. For something
		// like a Cursor, we would close it here.
	}
	

}
