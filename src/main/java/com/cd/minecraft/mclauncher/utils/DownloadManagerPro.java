/*
 * Wraps the launcher's DownloadManager and turns one download's query cursor into a three-int
 * array of progress and status. getStatusById is built on getBytesAndStatus, so both share its -1
 * defaults when the query finds nothing.
 */
package com.cd.minecraft.mclauncher.utils;

import android.database.Cursor;
import android.net.Uri;

import com.cd.minecraft.mclauncher.provider.DownloadManager;
import com.cd.minecraft.mclauncher.provider.downloads.Downloads;

/**
 * Reads a download's state from the launcher's download provider.
 */
public class DownloadManagerPro {

    /** Where Android's DownloadManager reports its downloads' progress. */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private final DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /** The download's status (1 pending, 2 running, 4 paused, 8 successful, 16 failed), or -1 when there is none. */
    public int getStatusById(long downloadId) {
        return getBytesAndStatus(downloadId)[2];
    }

    /** {bytes downloaded, total bytes, status}; {-1, -1, -1} when there is no such download. */
    public int[] getBytesAndStatus(long downloadId) {
        // The defaults stay -1 when the cursor is null or empty, so callers can tell a missing row
        // from a real 0 bytes.
        int[] bytesAndStatus = new int[]{-1, -1, -1};
        Cursor c = downloadManager.query(downloadId);
        if (c == null) {
            return bytesAndStatus;
        }
        try {
            // Only the first row is read, because the query is for a single id.
            if (c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndex(Downloads.COLUMN_CURRENT_BYTES));
                bytesAndStatus[1] = c.getInt(c.getColumnIndex(Downloads.COLUMN_TOTAL_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(Downloads.COLUMN_STATUS));
            }
        } finally {
            // Closed in finally, so the cursor is released even if a column lookup throws.
            c.close();
        }
        return bytesAndStatus;
    }
}
