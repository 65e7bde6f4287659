/*
 * Reads page 1 of scripts from ProviderUtils. If that page is empty, it fetches the script list
 * once, stores every plugin and reads page 1 again.
 */
package com.cd.minecraft.mclauncher.loader;

import android.content.Context;

import com.cd.minecraft.mclauncher.dao.ScriptItems;
import com.cd.minecraft.mclauncher.entity.ScriptItemResponse;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DataUtils;

import java.util.List;

/**
 * The first page of scripts from the store; an empty store is filled from the server first.
 */
public class ScriptLoader extends StoreLoader<List<ScriptItems>> {

    public ScriptLoader(Context context) {
        super(context);
    }

    @Override
    public List<ScriptItems> loadInBackground() {
        ProviderUtils utils = ProviderUtils.getInstance(getContext());
        // Page 1 of PAGE_SIZE, that is the first 10 rows by primary key.
        List<ScriptItems> page = utils.showScriptItems(1, PAGE_SIZE);
        if (page.isEmpty()) {
            // The false flag is passed as given. A null response or null list leaves the store
            // empty, so the second read returns an empty list again.
            ScriptItemResponse response = DataUtils.loadScriptData(getContext(), false);
            if (response != null && response.getPlugins() != null) {
                for (ScriptItems item : response.getPlugins()) {
                    utils.addScriptItems(item);
                }
            }
            page = utils.showScriptItems(1, PAGE_SIZE);
        }
        return page;
    }
}
