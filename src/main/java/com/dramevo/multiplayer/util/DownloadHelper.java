package com.dramevo.multiplayer.util;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * Reads what the system download manager holds about a download.
 */
public class DownloadHelper {

    private final DownloadManager downloadManager;

    public DownloadHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /** The local "file://" address of the download, or null when the manager has none. */
    public String getLocalUri(long downloadId) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
