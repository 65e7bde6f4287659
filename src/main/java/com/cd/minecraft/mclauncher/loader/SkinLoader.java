/*
 * Unlike the script and server loaders, this loader tests for emptiness by counting rows. It
 * fetches and stores the skin list when the count is 0, then always returns page 1.
 */
package com.cd.minecraft.mclauncher.loader;

import android.content.Context;

import com.cd.minecraft.mclauncher.dao.SkinItems;
import com.cd.minecraft.mclauncher.entity.SkinItemResponse;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DataUtils;

import java.util.List;

/**
 * The first page of skins from the store; an empty store is filled from the server first.
 */
public class SkinLoader extends StoreLoader<List<SkinItems>> {

    public SkinLoader(Context context) {
        super(context);
    }

    @Override
    public List<SkinItems> loadInBackground() {
        ProviderUtils utils = ProviderUtils.getInstance(getContext());
        // Only a count of 0 triggers the fetch; even one stored row skips it, so the list is not
        // fetched again while rows exist.
        if (utils.getSkinItemsCount() == 0) {
            SkinItemResponse response = DataUtils.loadSkinData(getContext());
            if (response != null && response.getSkins() != null) {
                for (SkinItems item : response.getSkins()) {
                    utils.addSkinitems(item);
                }
            }
        }
        // Reached in both cases, so the first page is read once per load.
        return utils.showSkinItems(1, PAGE_SIZE);
    }
}
