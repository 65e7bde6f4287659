/*
 * Receives a page of DownloadMaps from LoadMapDataTask, plus more-pages and append flags.
 */
package com.cd.minecraft.mclauncher.task;

import com.cd.minecraft.mclauncher.dao.DownloadMaps;

import java.util.List;

public interface IMapDataListener {
    void postData(List<DownloadMaps> data, boolean hasMore, boolean appendDate);
}
