/*
 * Small helpers for file-name extensions and for turning a URI into a File.
 */
package com.dramevo.multiplayer.util;

import android.net.Uri;

import java.io.File;

/**
 * File names and paths.
 */
public class FileUtil {

    /** The extension with its dot (".png"), or "" when the name has none. */
    public static String getExtension(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        int slash = filename.lastIndexOf('/');
        // A dot before the last slash belongs to a folder name: "a.b/c" gives "", while "x.tar.gz"
        // gives ".gz".
        if (dot < 0 || dot < slash) {
            return "";
        }
        return filename.substring(dot);
    }

    public static File getFile(Uri uri) {
        // Only the URI's path is used; its scheme is not checked.
        return new File(uri.getPath());
    }
}
