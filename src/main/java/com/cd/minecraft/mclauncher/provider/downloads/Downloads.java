/*
 * Holds the names the download provider and its clients share: the authority and content URI that
 * address it, the table name, and the column names of each download row. It has only constants,
 * and the private constructor keeps it from being instantiated.
 */
package com.cd.minecraft.mclauncher.provider.downloads;

import android.net.Uri;

/**
 * The download provider's contract: its address and the columns of its downloads table, which it
 * keeps in the launcher store's database. Status values are those of Android's DownloadManager
 * (1 pending, 2 running, 4 paused, 8 successful, 16 failed).
 */
public final class Downloads {
    public static final String AUTHORITY = "com.cd.minecraft.mclauncher.downloads";
    /**
     * Rows are addressed under the my_downloads path of the authority above.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");

    /**
     * Package-private, so only code in this package names the table directly; other code goes
     * through CONTENT_URI.
     */
    static final String TABLE = "DOWNLOADS";

    public static final String _ID = "_id";
    /** The id of the download in Android's DownloadManager that carries this one. */
    public static final String COLUMN_SYSTEM_ID = "system_id";
    public static final String COLUMN_URI = "uri";
    /** Where the file is to go: a file path, or a folder ending in "/" that takes the name from the uri. */
    public static final String COLUMN_FILE_NAME_HINT = "hint";
    /** The file the download is written to. */
    public static final String COLUMN_DATA = "_data";
    public static final String COLUMN_MIME_TYPE = "mimetype";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_VISIBLE_IN_DOWNLOADS_UI = "visible_in_downloads_ui";
    public static final String COLUMN_ALLOWED_NETWORK_TYPES = "allowed_network_types";
    public static final String COLUMN_ALLOW_ROAMING = "allow_roaming";
    public static final String COLUMN_NOTIFICATION_PACKAGE = "notificationpackage";
    /**
     * Holds the DownloadManager status codes listed above; DownloadManagerPro reads it together
     * with current_bytes and total_bytes.
     */
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_TOTAL_BYTES = "total_bytes";
    public static final String COLUMN_CURRENT_BYTES = "current_bytes";
    /** Written by an update: CONTROL_RESUME or CONTROL_RESTART. */
    public static final String COLUMN_CONTROL = "control";

    /**
     * The two values COLUMN_CONTROL may hold.
     */
    public static final int CONTROL_RESUME = 0;
    public static final int CONTROL_RESTART = 1;

    private Downloads() {
    }
}
