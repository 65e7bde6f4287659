/*
 * Receives a list of SkinItems with flags for more pages and appending.
 */
package com.cd.minecraft.mclauncher.task;

import com.cd.minecraft.mclauncher.dao.SkinItems;

import java.util.List;

public interface ISkinDataListener {
    void postData(List<SkinItems> data, boolean hasMore, boolean appendDate);
}
