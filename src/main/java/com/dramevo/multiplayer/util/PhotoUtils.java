/*
 * Holds the fixed location of the cropped profile icon and offers two readers for picture
 * addresses: one decodes the picture, the other maps a gallery content address to a file address.
 * Both close whatever they open before returning.
 */
package com.dramevo.multiplayer.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;

/**
 * The profile icon picked and cropped by the user: where the crop is written, the name it is
 * uploaded under, and reading pictures back.
 */
public class PhotoUtils {

    /** The cropped icon, the file the profile page's crop writes. */
    public static final File ICON_FILE = new File(Environment.getExternalStorageDirectory(), "Fernhill/Icon/temp.jpg");

    /** The name the icon is uploaded under. */
    public static final String ICON_KEY = ICON_FILE.getName();

    /** The picture at the address, or null when it cannot be read. */
    public static Bitmap decodeBitmap(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                // decodeStream gives null for data it cannot decode, and that null is passed on
                // unchanged.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A missing file, denied access or any other failure also ends in null.
            return null;
        }
    }

    /** A gallery content address as a file address; any other address comes back unchanged. */
    public static Uri getPathFromUri(Context context, Uri uri) {
        // File addresses and every other non-content scheme need no lookup.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri;
        }
        // Asks the provider for the DATA column, the file path that media entries record.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri;
        }
        try {
            if (cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return Uri.fromFile(new File(path));
                }
            }
            // An empty result or a null path falls back to the content address, and finally closes
            // the cursor on every return.
            return uri;
        } finally {
            cursor.close();
        }
    }
}
