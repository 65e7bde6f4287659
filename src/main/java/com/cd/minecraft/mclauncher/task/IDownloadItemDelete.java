/*
 * Callbacks for deleting or selecting a download item, each given with its list position.
 */
package com.cd.minecraft.mclauncher.task;

import com.cd.minecraft.mclauncher.entity.DownloadItem;

public interface IDownloadItemDelete {
    void deleteDownloadItem(DownloadItem data, int pos);

    void selectDownloadItem(DownloadItem data, int pos);
}
