/*
 * Receives a list of TimelineVo entries with flags for more pages and appending.
 */
package com.cd.minecraft.mclauncher.task;

import com.cd.minecraft.mclauncher.entity.TimelineVo;

import java.util.List;

public interface ISharedMapDataListener {
    void postData(List<TimelineVo> data, boolean hasMore, boolean appendDate);
}
