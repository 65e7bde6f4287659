/*
 * Reads a file in 8 KB blocks into an MD5 digest and renders the 16-byte result as lower-case hex.
 */
package com.dramevo.multiplayer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The MD5 of a file's contents as 32 lower-case hex digits.
 */
public class FileMd5Util {

    /** The digest, or "" when the file cannot be read. */
    public static String computeMd5(File file) {
        // Null, missing and folder paths all give "" without opening anything.
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            } finally {
                // The stream is closed even when a read fails; that failure then becomes "" below.
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // & 0xff turns a negative byte into 0..255 and %02x pads it to two digits, so -1
                // gives "ff" and 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFileMd5(File file) {
        return computeMd5(file);
    }

    public static String getMd5(File file) throws java.io.IOException {
        return computeMd5(file);
    }
}
