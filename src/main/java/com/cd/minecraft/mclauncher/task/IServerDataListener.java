/*
 * Receives a list of ServerItems with flags for more pages and appending.
 */
package com.cd.minecraft.mclauncher.task;

import com.cd.minecraft.mclauncher.dao.ServerItems;

import java.util.List;

public interface IServerDataListener {
    void postData(List<ServerItems> data, boolean hasMore, boolean appendDate);
}
