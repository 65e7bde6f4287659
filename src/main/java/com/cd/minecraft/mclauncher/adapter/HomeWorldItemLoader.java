/*
 * Caches the last list and follows the usual AsyncTaskLoader pattern. A start delivers the cached
 * list at once and reloads only when none exists or the content changed. Stop cancels a running
 * load and reset drops the cache.
 */
package com.cd.minecraft.mclauncher.adapter;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.cd.minecraft.mclauncher.entity.WorldListItem;
import com.dramevo.minecraft.mceditor.MapManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the worlds on the device for the world screen (HomeFragment): the world folders that
 * MapManager finds under games/com.mojang/minecraftWorlds.
 */
public class HomeWorldItemLoader extends AsyncTaskLoader<List<WorldListItem>> {
    private List<WorldListItem> worlds;

    public HomeWorldItemLoader(Context context) {
        super(context);
    }

    @Override
    public List<WorldListItem> loadInBackground() {
        List<WorldListItem> items = new ArrayList<WorldListItem>();
        MapManager maps = MapManager.getInstance();
        // The MapManager instance stays locked across the reload and the reads. For any code
        // taking the same lock, the count and the positions therefore come from one load.
        synchronized (maps) {
            maps.loadAllMap();
            int count = maps.getAllMapName().size();
            for (int i = 0; i < count; i++) {
                items.add(new WorldListItem(maps.getMapByPosition(i).getFolder()));
            }
        }
        return items;
    }

    @Override
    public void deliverResult(List<WorldListItem> data) {
        // Kept even while stopped, so the next start can deliver it without loading again.
        worlds = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (worlds != null) {
            deliverResult(worlds);
        }
        if (takeContentChanged() || worlds == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        worlds = null;
    }
}
