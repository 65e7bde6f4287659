/*
 * Defines network type codes and their labels, where each code equals its label's index in types,
 * so emWifi 1 gives "WIFI".
 */
package com.dramevo.multiplayer.data.entity;

public class NetType {
    public static final short emNotNetWork = 0;
    public static final short em2G = 2;
    public static final short em3G = 3;
    public static final short em4G = 4;
    public static final short em5G = 5;
    public static final short emWifi = 1;
    public static final short emUnknown = 6;

    public static String[] types = {"no network connection", "WIFI", "2G", "3G", "4G", "5G", "unknown"};

    /**
     * There is no bounds check, so codes outside 0 to 6 throw ArrayIndexOutOfBoundsException.
     */
    public static String TypeToString(int type) {
        return types[type];
    }
}
