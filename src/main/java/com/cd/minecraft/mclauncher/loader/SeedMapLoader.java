/*
 * Works like the other store loaders, but seeds arrive as a MapCategory of daily groups, so every
 * MapItem of every group is stored as a SeedMaps row before page 1 is read again.
 */
package com.cd.minecraft.mclauncher.loader;

import android.content.Context;

import com.cd.minecraft.mclauncher.dao.SeedMaps;
import com.cd.minecraft.mclauncher.entity.DailyMapItem;
import com.cd.minecraft.mclauncher.entity.MapCategory;
import com.cd.minecraft.mclauncher.entity.MapItem;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DataUtils;

import java.util.List;

/**
 * The first page of seed maps from the store; an empty store is filled from the server first.
 */
public class SeedMapLoader extends StoreLoader<List<SeedMaps>> {

    /** As the seed paging task's pages. */
    static final int SEED_PAGE_SIZE = 20;

    public SeedMapLoader(Context context) {
        super(context);
    }

    @Override
    public List<SeedMaps> loadInBackground() {
        ProviderUtils utils = ProviderUtils.getInstance(getContext());
        // Page 1 of 20 rows, twice PAGE_SIZE, to match the seed paging pages.
        List<SeedMaps> page = utils.showSeedMaps(1, SEED_PAGE_SIZE);
        if (page.isEmpty()) {
            MapCategory category = DataUtils.loadDownloadSeedDate(getContext(), false);
            if (category != null && category.getData() != null) {
                for (DailyMapItem daily : category.getData()) {
                    for (MapItem item : daily.getItems()) {
                        utils.addSeedMaps(item);
                    }
                }
            }
            // Read again after inserting. insertOrReplace keeps duplicate ids as one row, so the
            // page may hold fewer rows than were fetched.
            page = utils.showSeedMaps(1, SEED_PAGE_SIZE);
        }
        return page;
    }
}
