/*
 * Restores the saved region list from the JSON kept in AppSettings, hands that list to
 * LocalAdapter, and starts one LoadPing per region on the shared App.executor. Each finished ping
 * calls back into postDate, which redraws the whole list whichever region it is handed.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.LocalAdapter;
import com.dramevo.multiplayer.data.loader.LoadPing;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlalin.game.entity.Region;
import com.lanlalin.game.interfaces.LoadDataListener;

import gamedata.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The server-location setting: the regions last fetched, each with its measured ping. Changing
 * the region asks first; a confirmed change ends the screen with result 123 (see LocalAdapter).
 */
public class LocalFragment extends TemplateFragment implements LoadDataListener<Region> {

    /**
     * The same list object is given to LocalAdapter, so it must be filled in place with addAll
     * rather than replaced.
     */
    private final List<Region> regions = new ArrayList<Region>();
    private LocalAdapter adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_local);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing setting leaves the list empty. Gson also returns null for a JSON null, which
        // likewise leaves the list empty, so no pings start.
        String json = AppSettings.getInstance(mContext).getRegionList();
        if (json != null) {
            // The anonymous TypeToken subclass keeps the generic List<Region> type, which a plain
            // List.class would lose to erasure.
            List<Region> saved = new Gson().fromJson(json, new TypeToken<List<Region>>() {
            }.getType());
            if (saved != null) {
                regions.addAll(saved);
            }
        }
        adapter = new LocalAdapter(mContext, regions, true);
        ((ListView) getViewById(R.id.lvLocal)).setAdapter(adapter);
        // There is one task per region, all on App.executor. They may finish in any order, and
        // each one triggers one redraw.
        for (Region region : regions) {
            new LoadPing(region, this).executeOnExecutor(App.executor);
        }
    }

    @Override
    public void postDate(Region region) {
        adapter.notifyDataSetChanged();
    }
}
