/*
 * Receives a list of TextureItems with flags for more pages and appending.
 */
package com.cd.minecraft.mclauncher.task;

import com.cd.minecraft.mclauncher.dao.TextureItems;

import java.util.List;

public interface ITextureDataListener {
    void postData(List<TextureItems> data, boolean hasMore, boolean appendDate);
}
