/*
 * Counts texture rows and, when there are none, fetches and stores the texture list. It then
 * copies page 1 into a new SkinTextureEntity, which is the result the texture screen gets.
 */
package com.cd.minecraft.mclauncher.loader;

import android.content.Context;

import com.cd.minecraft.mclauncher.dao.TextureItems;
import com.cd.minecraft.mclauncher.entity.SkinTextureEntity;
import com.cd.minecraft.mclauncher.entity.TextureItemResponse;
import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;
import com.cd.minecraft.mclauncher.utils.DataUtils;

/**
 * The first page of texture packs from the store; an empty store is filled from the server first.
 */
public class TextureLoader extends StoreLoader<SkinTextureEntity> {

    public TextureLoader(Context context) {
        super(context);
    }

    @Override
    public SkinTextureEntity loadInBackground() {
        ProviderUtils utils = ProviderUtils.getInstance(getContext());
        // Only an empty table is filled; stored rows are never fetched again here.
        if (utils.getTextureItemsCount() == 0) {
            TextureItemResponse response = DataUtils.loadTextureData(getContext());
            if (response != null && response.getTextures() != null) {
                for (TextureItems item : response.getTextures()) {
                    utils.addTextureitems(item);
                }
            }
        }
        // A new wrapper for each load; its list starts empty and addAll puts in up to PAGE_SIZE
        // packs, for example 10 of 25 stored.
        SkinTextureEntity entity = new SkinTextureEntity();
        entity.getTextures().addAll(utils.showTextureItems(1, PAGE_SIZE));
        return entity;
    }
}
