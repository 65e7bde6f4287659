/*
 * Supplies the local player's database key as UTF-8 bytes, and toArray re-encodes the current
 * value of the static key on every call.
 */
package com.lanlalin.maptool.dbkey;

import java.nio.charset.Charset;

public class LocalPlayerKey {
    public static String key="~local_player";

    private static byte[] bytes(String key) {
        return key.getBytes(Charset.forName("utf-8"));
    }
    public static byte[] toArray() {
        return bytes(key);
    }
}
