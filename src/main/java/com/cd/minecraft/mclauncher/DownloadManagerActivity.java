/*
 * Loads the items of one download category through a loader and shows them in a ListView built in
 * code. The activity serves as both the loader's callbacks and the adapter's delete handler.
 * Loading refills the shared item list and deleting removes from it, each followed by an adapter
 * refresh.
 */
package com.cd.minecraft.mclauncher;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.adapter.DownloadManagerItemAdapter;
import com.cd.minecraft.mclauncher.entity.DownloadItem;
import com.cd.minecraft.mclauncher.loader.DownloadItemsLoader;
import com.cd.minecraft.mclauncher.task.IDownloadItemDelete;
import com.dramevo.multiplayer.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded items of one kind: the game folder named by the "category" extra
 * (minecraftWorlds, minecraftScripts, minecraftTexture, minecraftSkin) listed with the download
 * manager's rows, titled by the "title" extra; a row's delete button removes the item.
 */
public class DownloadManagerActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<List<DownloadItem>>, IDownloadItemDelete {

    /**
     * Owned here and handed to the adapter, which shows this same list, so every change must be
     * followed by notifyDataSetChanged on the main thread.
     */
    private final List<DownloadItem> items = new ArrayList<DownloadItem>();
    private DownloadManagerItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title != null ? title : getString(R.string.title_activity_download_manager));
        ListView list = new ListView(this);
        adapter = new DownloadManagerItemAdapter(this, items);
        // Routes the rows' delete and select callbacks to this activity.
        adapter.setiShowDownloadConfimDailog(this);
        list.setAdapter(adapter);
        setContentView(list);
        // Loader id 0; after recreation initLoader reuses the existing loader and its last result
        // instead of loading again.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<DownloadItem>> onCreateLoader(int id, Bundle args) {
        return new DownloadItemsLoader(this, getIntent().getStringExtra("category"));
    }

    @Override
    public void onLoadFinished(Loader<List<DownloadItem>> loader, List<DownloadItem> data) {
        // The list is replaced, not merged, and a null result leaves it empty.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<List<DownloadItem>> loader) {
    }

    @Override
    public void deleteDownloadItem(DownloadItem data, int pos) {
        // The item's file is handed over for deletion first, then the row is removed by matching
        // the item object.
        ToastUtils2.deleteFile(data.getFileItem());
        items.remove(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void selectDownloadItem(DownloadItem data, int pos) {
    }
}
