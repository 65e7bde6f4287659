/*
 * Scans one category folder on external storage on a background thread and turns each entry into a
 * DownloadItem. The list is cached and delivered through the standard AsyncTaskLoader lifecycle.
 * loadInBackground builds a fresh list. deliverResult stores the newest list in mData, which
 * onStartLoading can hand back without a reload and which onReset clears. For the worlds category,
 * each entry's display name and size come from its parsed level.dat rather than from the file
 * entry itself.
 */
package com.cd.minecraft.mclauncher.loader;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.AsyncTaskLoader;

import com.cd.minecraft.mclauncher.entity.DownloadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;

/**
 * A custom Loader that lists the local items stored in the game folder of a
 * category.
 */
public class DownloadItemsLoader extends AsyncTaskLoader<List<DownloadItem>> {

	/**
	 * Most recent list passed to deliverResult; a non-null value lets onStartLoading redeliver at
	 * once, and onReset sets it back to null.
	 */
	private List<DownloadItem> mData;
	private Context context;
	/**
	 * Folder key that loadInBackground compares with equals, so it must be non-null; any unknown
	 * key falls back to the worlds folder.
	 */
	private String category;

	public DownloadItemsLoader(Context ctx, String category) {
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
	public List<DownloadItem> loadInBackground() {
		// Pick the folder of the requested category.
		File worldsFolder;

		// Each known key selects the subfolder of the same name under the shared games directory,
		// so "minecraftSkin" lists the minecraftSkin folder.
		if (category.equals("minecraftWorlds")) {
			worldsFolder = new File(Environment.getExternalStorageDirectory(),
					"games/com.mojang/minecraftWorlds");
		} else if (category.equals("minecraftTexture")) {
			worldsFolder = new File(Environment.getExternalStorageDirectory(),
					"games/com.mojang/minecraftTexture");
		} else if (category.equals("minecraftSkin")) {
			worldsFolder = new File(Environment.getExternalStorageDirectory(),
					"games/com.mojang/minecraftSkin");
		} else if (category.equals("minecraftScripts")) {
			worldsFolder = new File(Environment.getExternalStorageDirectory(),
					"games/com.mojang/minecraftScripts");
		} else {
			worldsFolder = new File(Environment.getExternalStorageDirectory(),
					"games/com.mojang/minecraftWorlds");
		}

		List<DownloadItem> listData = new ArrayList<DownloadItem>();

		// listFiles returns null when the path is not a readable directory, so this guard also
		// covers a plain file at that path; in either case an empty list is returned.
		if (!worldsFolder.exists() || worldsFolder.listFiles() == null) {
			System.err.println("no storage folder");
		} else {
			// Each entry is handled inside its own try, so a failure such as an unreadable
			// level.dat drops only that entry and the scan continues.
			for (File folder : worldsFolder.listFiles()) {
				try {
					DownloadItem mapItem = new DownloadItem();
					mapItem.setCheck(false);
					mapItem.setItemName(folder.getName());

					mapItem.setItemName(mapItem.getItemName().replace(
							"(多玩mc盒子授权发布)", ""));
					// A name containing a dot is cut at the first dot and rebuilt from the raw
					// file name, so "pack.v2.zip" becomes "pack".
					if (folder.getName().contains(".")) {
						mapItem.setItemName(folder.getName().substring(0,
								folder.getName().indexOf(".")));
					}
					// File.length serves as the size for non-world entries; for worlds it is
					// replaced below by the size reported by the parsed level.
					mapItem.setSize(folder.length());
					if (category.equals("minecraftWorlds")) {
						// The entry's own level.dat is parsed; the stored level name, with the
						// fixed tag text removed, replaces the file-based name.
						Level level = LevelDataConverter.read(new File(folder,
								"level.dat"));
						level.setWorldMapFolder(folder.getPath());
						level.setWorldName(folder.getName());
						mapItem.setSize(level.getSizeOnDisk());
						mapItem.setItemName(level.getLevelName().replace(
								"(多玩mc盒子授权发布)", ""));

					}
					mapItem.setPath(folder.getPath());
					mapItem.setFileItem(folder);
					listData.add(mapItem);
				} catch (Exception ex) {
					System.err.println("no error");
				}
			}
		}

		// The result is never null; it is empty when the folder is missing or every entry failed.
		return listData;
	}

	/**
	 * Called when there is new data to deliver to the client. The super class
	 * will take care of delivering it; the implementation here just adds a
	 * little more logic.
	 */
	@Override
	public void deliverResult(List<DownloadItem> apps) {
		if (isReset() && apps != null) {
			// An async query came in while the loader is stopped. We don't
			// need the result.
			onReleaseResources(apps);
		}
		// The new list is swapped in before delivery so that a later onStartLoading redelivers it;
		// the old one is released only afterwards.
		List<DownloadItem> oldApps = mData;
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

		// A reload starts only when a content change was flagged or nothing is cached, so
		// restarting with cached data does no new scan.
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
	public void onCanceled(List<DownloadItem> apps) {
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
		// The base reset runs first, then any running load is cancelled, and finally the cache is
		// dropped so the next start rescans.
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
	protected void onReleaseResources(List<DownloadItem> apps) {
		// For a simple List<> there is nothing to do. For something
		// like a Cursor, we would close it here.
	}

}
