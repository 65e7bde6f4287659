/*
 * Measures files and folder trees in bytes, turns byte counts into the platform's readable size
 * text, and copies one file to another path. Folder size is a plain recursive sum. The copy
 * streams through a fixed 8 KB buffer, so file size does not affect memory use.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sizes of files and folders, their display form, and file copies.
 */
public class FileSizeUtil {

    public static String formatSize(Context context, long size) {
        // The units and decimals come from the platform formatter and the context's locale.
        return Formatter.formatFileSize(context, size);
    }

    public static String formatFileSize(Context context, long size) {
        return formatSize(context, size);
    }

    public static long getFileSize(File file) {
        // Folders, missing files and null all count as 0.
        return file != null && file.isFile() ? file.length() : 0L;
    }

    /** The size of every file under the folder, counted through its subfolders. */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0L;
        // listFiles gives null for an unreadable folder, which then adds nothing.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child recurses: a file adds its length, a folder its own sum.
                size += getDirSize(child);
            }
        }
        return size;
    }

    public static long getDirectorySize(File dir) {
        return getDirSize(dir);
    }

    /** Copies the file, creating the target's folder if needed. */
    public static void copyFile(File source, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            // Missing parent folders are created first; an existing target file is overwritten by
            // the stream below.
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // The output is closed before the input, each in its own finally, so neither stays
                // open when a copy fails.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
