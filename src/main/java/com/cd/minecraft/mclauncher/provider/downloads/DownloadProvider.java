/*
 * Implements insert, query and update over one table, which it creates on first use inside the
 * launcher store's database. An insert hands the request to the system DownloadManager at once and
 * stores the system's id as the row id. A query first pulls status, byte counts and local file for
 * each matching row from the system, then returns the table rows. An update carries only a control
 * command, which removes the system download and enqueues it again. Both a uri ending in a number
 * and a plain uri with a selection are accepted, and every change is announced on
 * Downloads.CONTENT_URI so cursors from query reload.
 */
package com.cd.minecraft.mclauncher.provider.downloads;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cd.minecraft.mclauncher.provider.contentprovider.ProviderUtils;

import java.io.File;

/**
 * The launcher's download provider. Each download inserted here is handed on to Android's
 * DownloadManager, which fetches the file; the row (request, file, status and bytes) is kept in
 * the launcher store's database and brought up to date from the system's record when read.
 */
public class DownloadProvider extends ContentProvider {

    /** The system's completion of a download changes its row: the download list's watchers are told. */
    @Override
    public boolean onCreate() {
        // Each completion only triggers a change notice; the new status itself is read on the next
        // query.
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                context.getContentResolver().notifyChange(Downloads.CONTENT_URI, null);
            }
        }, new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Returning true tells Android that the provider started.
        return true;
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = ProviderUtils.getInstance(getContext()).getDatabase();
        // Runs on every access, and IF NOT EXISTS makes it a no-op once the table is there. The
        // table lives beside the greenDAO tables, and its INTEGER PRIMARY KEY accepts the explicit
        // ids that insert sets.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Downloads.TABLE + " (" + Downloads._ID + " INTEGER PRIMARY KEY, "
                + Downloads.COLUMN_SYSTEM_ID + " INTEGER, " + Downloads.COLUMN_URI + " TEXT, "
                + Downloads.COLUMN_FILE_NAME_HINT + " TEXT, " + Downloads.COLUMN_DATA + " TEXT, "
                + Downloads.COLUMN_MIME_TYPE + " TEXT, " + Downloads.COLUMN_TITLE + " TEXT, "
                + Downloads.COLUMN_DESCRIPTION + " TEXT, " + Downloads.COLUMN_VISIBLE_IN_DOWNLOADS_UI + " INTEGER, "
                + Downloads.COLUMN_ALLOWED_NETWORK_TYPES + " INTEGER, " + Downloads.COLUMN_ALLOW_ROAMING + " INTEGER, "
                + Downloads.COLUMN_NOTIFICATION_PACKAGE + " TEXT, " + Downloads.COLUMN_STATUS + " INTEGER, "
                + Downloads.COLUMN_TOTAL_BYTES + " INTEGER, " + Downloads.COLUMN_CURRENT_BYTES + " INTEGER)");
        return db;
    }

    private android.app.DownloadManager system() {
        return (android.app.DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Hands the row's request to the system and notes its id, file and a pending status in values. */
    private void handOn(ContentValues row, ContentValues values) {
        // The hint decides the destination. A hint ending in "/" or naming an existing folder gets
        // the uri's last segment appended, so a hint of the Download folder plus a uri ending in
        // map.zip gives Download/map.zip; any other hint is used as the file path.
        Uri uri = Uri.parse(row.getAsString(Downloads.COLUMN_URI));
        String hint = row.getAsString(Downloads.COLUMN_FILE_NAME_HINT);
        File file = new File(hint);
        if (hint.endsWith("/") || file.isDirectory()) {
            file = new File(file, uri.getLastPathSegment());
        }
        // Creates missing parent folders, so the destination folder exists before the request is
        // enqueued.
        file.getParentFile().mkdirs();
        // Only a stored 0 turns visibility or roaming off; a missing value counts as true,
        // matching the Request defaults.
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(uri)
                .setDestinationUri(Uri.fromFile(file))
                .setTitle(row.getAsString(Downloads.COLUMN_TITLE))
                .setDescription(row.getAsString(Downloads.COLUMN_DESCRIPTION))
                .setMimeType(row.getAsString(Downloads.COLUMN_MIME_TYPE))
                .setVisibleInDownloadsUi(!Integer.valueOf(0).equals(row.getAsInteger(Downloads.COLUMN_VISIBLE_IN_DOWNLOADS_UI)))
                .setAllowedOverRoaming(!Integer.valueOf(0).equals(row.getAsInteger(Downloads.COLUMN_ALLOW_ROAMING)));
        Integer networks = row.getAsInteger(Downloads.COLUMN_ALLOWED_NETWORK_TYPES);
        // A value of 0 or none means no limit, so the system's own default of all networks is
        // kept.
        if (networks != null && networks != 0) {
            request.setAllowedNetworkTypes(networks);
        }
        // enqueue returns the system's id, which is recorded so that later reads and controls can
        // find this download.
        values.put(Downloads.COLUMN_SYSTEM_ID, system().enqueue(request));
        values.put(Downloads.COLUMN_DATA, file.getPath());
        // Fresh progress: pending, nothing received, and -1 for a size not yet known; query
        // replaces these values from the system.
        values.put(Downloads.COLUMN_STATUS, android.app.DownloadManager.STATUS_PENDING);
        values.put(Downloads.COLUMN_CURRENT_BYTES, 0);
        values.put(Downloads.COLUMN_TOTAL_BYTES, -1);
    }

    /** The row's id is the system id of its first hand-on, so the system's completion names it. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A copy of the caller's values is what gets stored; handOn reads the caller's values and
        // adds its fields to the copy.
        ContentValues row = new ContentValues(values);
        handOn(values, row);
        // The table key is set to the system id, so system id 57 gives row 57 and the completion
        // and the row share one number. A later restart gives the system a new id but keeps this
        // row id.
        row.put(Downloads._ID, row.getAsLong(Downloads.COLUMN_SYSTEM_ID));
        long id = db().insert(Downloads.TABLE, null, row);
        // Tells the watchers of the whole list, not only of this row.
        getContext().getContentResolver().notifyChange(Downloads.CONTENT_URI, null);
        return ContentUris.withAppendedId(Downloads.CONTENT_URI, id);
    }

    /** Brings each row asked for up to date from the system's record, then answers from the table. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = db();
        // When the uri ends in an id, the id filter replaces the caller's selection and arguments.
        String where = where(uri, selection);
        selectionArgs = args(uri, selectionArgs);
        // The first pass reads only ids, so every matching row is refreshed before the result
        // cursor is built.
        Cursor rows = db.query(Downloads.TABLE, new String[]{Downloads._ID, Downloads.COLUMN_SYSTEM_ID}, where, selectionArgs, null, null, null);
        try {
            while (rows.moveToNext()) {
                refresh(db, rows.getLong(0), rows.getLong(1));
            }
        } finally {
            rows.close();
        }
        // This second query sees the refreshed values; the caller's projection and sort order
        // apply only here.
        Cursor cursor = db.query(Downloads.TABLE, projection, where, selectionArgs, null, null, sortOrder);
        // The cursor reloads on any change to the download list, including the completion notice.
        cursor.setNotificationUri(getContext().getContentResolver(), Downloads.CONTENT_URI);
        return cursor;
    }

    /**
     * Copies the system's status, total bytes and received bytes into the row; if the system no
     * longer knows the download, the row stays as it was.
     */
    private void refresh(SQLiteDatabase db, long id, long systemId) {
        Cursor c = system().query(new android.app.DownloadManager.Query().setFilterById(systemId));
        if (c == null) {
            return;
        }
        try {
            if (!c.moveToFirst()) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put(Downloads.COLUMN_STATUS, c.getInt(c.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS)));
            values.put(Downloads.COLUMN_TOTAL_BYTES, c.getLong(c.getColumnIndex(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
            values.put(Downloads.COLUMN_CURRENT_BYTES, c.getLong(c.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
            // Once the system knows the local file uri, its path replaces the stored file; a null
            // keeps the path chosen at hand-on.
            String local = c.getString(c.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI));
            if (local != null) {
                values.put(Downloads.COLUMN_DATA, Uri.parse(local).getPath());
            }
            db.update(Downloads.TABLE, values, Downloads._ID + "=?", new String[]{String.valueOf(id)});
        } finally {
            c.close();
        }
    }

    /**
     * A control of CONTROL_RESTART hands the download on again (the system's old one is removed);
     * CONTROL_RESUME does so only when the system no longer goes on with it (gone or failed),
     * since the system resumes a paused or waiting download itself.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Values without a control change nothing and return 0; all other columns in values are
        // ignored.
        Integer control = values.getAsInteger(Downloads.COLUMN_CONTROL);
        if (control == null) {
            return 0;
        }
        SQLiteDatabase db = db();
        String where = where(uri, selection);
        selectionArgs = args(uri, selectionArgs);
        // Reads all columns, because handOn needs the stored request fields to enqueue the
        // download again.
        Cursor rows = db.query(Downloads.TABLE, null, where, selectionArgs, null, null, null);
        int count = 0;
        try {
            while (rows.moveToNext()) {
                ContentValues row = new ContentValues();
                // Turns the cursor row into ContentValues, so the same handOn that insert uses can
                // rebuild the request.
                android.database.DatabaseUtils.cursorRowToContentValues(rows, row);
                long id = row.getAsLong(Downloads._ID);
                long systemId = row.getAsLong(Downloads.COLUMN_SYSTEM_ID);
                // Brings the row up to date first, so its status matches the system before the
                // decision below.
                refresh(db, id, systemId);
                // A resume is skipped when the system reports any status other than failed, such
                // as running, paused or successful. A status of 0 means the system has no record,
                // and that case is handed on again like a failure.
                if (control == Downloads.CONTROL_RESUME && systemStatus(systemId) != android.app.DownloadManager.STATUS_FAILED
                        && systemStatus(systemId) != 0) {
                    continue;
                }
                // The old system download is removed before the new one is enqueued. remove also
                // deletes the file the system wrote for it, so the new download starts from zero
                // bytes.
                system().remove(systemId);
                ContentValues changed = new ContentValues();
                handOn(row, changed);
                // count grows by one for each row that is handed on again, so a skipped resume
                // adds nothing; resuming a running download returns 0.
                count += db.update(Downloads.TABLE, changed, Downloads._ID + "=?", new String[]{String.valueOf(id)});
            }
        } finally {
            rows.close();
        }
        // Sent even when count is 0.
        getContext().getContentResolver().notifyChange(Downloads.CONTENT_URI, null);
        return count;
    }

    /** The system's status of a download, or 0 when it has none. */
    private int systemStatus(long systemId) {
        // Queried fresh on every call. A null cursor or no matching row gives 0, which update
        // treats as a download the system has lost.
        Cursor c = system().query(new android.app.DownloadManager.Query().setFilterById(systemId));
        try {
            return c != null && c.moveToFirst() ? c.getInt(c.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS)) : 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 0 for any request; rows are never removed here.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Reports no MIME type for any uri.
        return null;
    }

    /** A uri ending in a download's id asks for that download alone. */
    private static boolean byId(Uri uri) {
        // Only an all-digit last segment counts, so a uri ending in /42 does and one ending in
        // /abc does not; the base list uri therefore goes by the caller's selection.
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    private static String where(Uri uri, String selection) {
        // When an id is given, the caller's selection is dropped rather than combined with it.
        return byId(uri) ? Downloads._ID + "=?" : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        // The id becomes the only argument, matching the single ? in where.
        return byId(uri) ? new String[]{uri.getLastPathSegment()} : selectionArgs;
    }
}
