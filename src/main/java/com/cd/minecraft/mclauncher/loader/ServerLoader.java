/*
 * Reads page 1 of shared servers from the store. When that page is empty, it fetches the server
 * list, inserts each entry and reads page 1 again.
 */
package com.cd.minecraft.mclauncher.loader;

import android.content.Context;

import com.cd.minecraft.mclauncher.dao.ServerItems;
import com.cd.minecraft.mclauncher.entity.ServerItemResponse;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DataUtils;

import java.util.List;

/**
 * The first page of shared servers from the store; an empty store is filled from the server first.
 */
public class ServerLoader extends StoreLoader<List<ServerItems>> {

    public ServerLoader(Context context) {
        super(context);
    }

    @Override
    public List<ServerItems> loadInBackground() {
        ProviderUtils utils = ProviderUtils.getInstance(getContext());
        // An empty first page means an empty table, since page 1 starts at offset 0.
        List<ServerItems> page = utils.showServerItems(1, PAGE_SIZE);
        if (page.isEmpty()) {
            ServerItemResponse response = DataUtils.loadServerData(getContext());
            if (response != null && response.getServers() != null) {
                for (ServerItems item : response.getServers()) {
                    utils.addServeritems(item);
                }
            }
            // Still empty if the fetch returned null or no servers; the loader then delivers an
            // empty list rather than null.
            page = utils.showServerItems(1, PAGE_SIZE);
        }
        return page;
    }
}
