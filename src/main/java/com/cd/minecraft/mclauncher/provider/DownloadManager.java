/*
 * Client side of the launcher's download provider. A Request collects the fields of one download
 * and turns them into a ContentValues row, and enqueue inserts that row with the calling package
 * added. resumeDownload, restartDownload and query each address a single row by appending its id
 * to Downloads.CONTENT_URI. Control works by writing COLUMN_CONTROL through update, which the
 * provider reads as a command rather than storing it. All work goes through the ContentResolver
 * given to the constructor.
 */
package com.cd.minecraft.mclauncher.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.cd.minecraft.mclauncher.provider.downloads.Downloads;

import java.io.File;

/**
 * The launcher's download manager: enqueues, resumes and restarts downloads through its download
 * provider ({@link Downloads#CONTENT_URI}), which hands each on to Android's DownloadManager and
 * keeps its row.
 */
public class DownloadManager {

    private final ContentResolver mResolver;
    /**
     * Written into each new row as its notification package.
     */
    private final String mPackageName;

    public DownloadManager(ContentResolver resolver, String packageName) {
        mResolver = resolver;
        mPackageName = packageName;
    }

    /** Returns the download's id. */
    public long enqueue(Request request) {
        ContentValues values = request.toContentValues();
        values.put(Downloads.COLUMN_NOTIFICATION_PACKAGE, mPackageName);
        // The provider returns the download's uri ending in its id, and parseId reads that number
        // back; a uri ending in /42 gives 42.
        return ContentUris.parseId(mResolver.insert(Downloads.CONTENT_URI, values));
    }

    /** Goes on with a waiting, paused or lost download. */
    public void resumeDownload(long id) {
        control(id, Downloads.CONTROL_RESUME);
    }

    /** Starts a download again from the beginning. */
    public void restartDownload(long id) {
        control(id, Downloads.CONTROL_RESTART);
    }

    /**
     * Sends a command rather than data: only COLUMN_CONTROL is set, and the provider acts on it
     * for the one row named by the id.
     */
    private void control(long id, int control) {
        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_CONTROL, control);
        mResolver.update(ContentUris.withAppendedId(Downloads.CONTENT_URI, id), values, null, null);
    }

    /** The download's row, brought up to date. */
    public Cursor query(long id) {
        // Reading the row makes the provider first copy status, sizes and file from the system's
        // record, so the cursor shows current progress; the caller must close it.
        return mResolver.query(ContentUris.withAppendedId(Downloads.CONTENT_URI, id), null, null, null, null);
    }

    /**
     * Builder for one download. Each setter returns this so calls can be chained, and
     * toContentValues turns the result into the row that enqueue inserts.
     */
    public static class Request {
        private final Uri mUri;
        private String mHint;
        private CharSequence mTitle;
        private CharSequence mDescription;
        private String mMimeType;
        /**
         * Defaults: shown in the downloads UI and allowed over roaming, with 0 networks meaning no
         * limit.
         */
        private boolean mVisibleInDownloadsUi = true;
        private int mAllowedNetworkTypes;
        private boolean mAllowRoaming = true;

        public Request(Uri uri) {
            mUri = uri;
        }

        /** A subPath ending in "/" names a folder, and the file takes its name from the uri. */
        public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Creates the public folder first, so it exists before the download is handed on.
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            // File drops a trailing slash, so it is added back. With subPath "maps/" the hint is a
            // folder and the provider appends the uri's last segment; with "maps/a.zip" the file
            // is named as given.
            mHint = new File(dir, subPath).getPath() + (subPath.endsWith("/") ? "/" : "");
            return this;
        }

        public Request setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Request setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        public Request setMimeType(String mimeType) {
            mMimeType = mimeType;
            return this;
        }

        public Request setVisibleInDownloadsUi(boolean visible) {
            mVisibleInDownloadsUi = visible;
            return this;
        }

        /** Android's DownloadManager.Request.NETWORK_* flags; 0 allows all. */
        public Request setAllowedNetworkTypes(int flags) {
            mAllowedNetworkTypes = flags;
            return this;
        }

        public Request setAllowedOverRoaming(boolean allowed) {
            mAllowRoaming = allowed;
            return this;
        }

        ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put(Downloads.COLUMN_URI, mUri.toString());
            // Without a destination, the hint is the public Downloads folder with a trailing
            // slash, so the file keeps the name taken from the uri.
            values.put(Downloads.COLUMN_FILE_NAME_HINT, mHint != null ? mHint
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/");
            // CharSequence values are turned into strings, and null stays null, because
            // ContentValues holds strings.
            values.put(Downloads.COLUMN_TITLE, mTitle == null ? null : mTitle.toString());
            values.put(Downloads.COLUMN_DESCRIPTION, mDescription == null ? null : mDescription.toString());
            values.put(Downloads.COLUMN_MIME_TYPE, mMimeType);
            // Booleans are stored as 1 or 0; the provider reads any value other than 0, including
            // a missing one, as true.
            values.put(Downloads.COLUMN_VISIBLE_IN_DOWNLOADS_UI, mVisibleInDownloadsUi ? 1 : 0);
            values.put(Downloads.COLUMN_ALLOWED_NETWORK_TYPES, mAllowedNetworkTypes);
            values.put(Downloads.COLUMN_ALLOW_ROAMING, mAllowRoaming ? 1 : 0);
            return values;
        }
    }
}
