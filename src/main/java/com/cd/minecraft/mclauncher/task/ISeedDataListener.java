/*
 * Receives a list of SeedMaps with flags for more pages and appending.
 */
package com.cd.minecraft.mclauncher.task;

import com.cd.minecraft.mclauncher.dao.SeedMaps;

import java.util.List;

public interface ISeedDataListener {
    void postData(List<SeedMaps> data, boolean hasMore, boolean appendDate);
}
