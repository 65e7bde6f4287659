/*
 * Wraps the system DownloadManager: it queues a download into a chosen file and reads back its
 * status and local address by id. Each query opens a fresh cursor and closes it in a finally
 * block, so nothing is held between calls.
 */
package com.dramevo.multiplayer.util;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * Reads what the system download manager holds about a download.
 */
public class DownloadHelper {

    private final DownloadManager downloadManager;

    public DownloadHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /** Queues a download of url into file; returns its id. */
    public long enqueue(String url, File file) {
        // The target folder must exist before the manager writes there; mkdirs does nothing when
        // it already exists.
        file.getParentFile().mkdirs();
        return downloadManager.enqueue(new DownloadManager.Request(Uri.parse(url)).setDestinationUri(Uri.fromFile(file)));
    }

    /** The download's DownloadManager.STATUS_* value, or 0 when the manager has no such download. */
    public int getStatus(long downloadId) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            // 0 matches no DownloadManager.STATUS_* constant, so callers can tell a missing
            // download from any real state.
            return 0;
        }
        try {
            // An id the manager no longer knows gives an empty cursor and so 0.
            return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : 0;
        } finally {
            cursor.close();
        }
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
