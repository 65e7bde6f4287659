/*
 * Classifies the active connection into a NetType code, and the other methods are thin views over
 * that one result, asking the system again on every call. The checks run from coarse to fine:
 * connected at all, then Wi-Fi, then any other non-mobile transport, then the mobile subtype.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.NetType;

/**
 * The current connection as a {@link NetType} code: 0 none, 1 Wi-Fi, 2 to 5 the mobile
 * generation, 6 anything else.
 */
public class NetworkUtil {

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected reads as no network, before any type
        // check runs.
        if (info == null || !info.isConnected()) {
            return NetType.emNotNetWork;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.emWifi;
        }
        // Any transport other than Wi-Fi and mobile reports as unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetType.emUnknown;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetType.em2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetType.em3G;
            // IWLAN is counted with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetType.em4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetType.em5G;
            // Subtypes that are not listed, including NETWORK_TYPE_UNKNOWN, report as unknown
            // rather than as a generation.
            default:
                return NetType.emUnknown;
        }
    }

    /**
     * Gives the same result as getNetworkType under another name.
     */
    public static int getNetType(Context context) {
        return getNetworkType(context);
    }

    /** True when any connection is up; otherwise, if asked, tells the user there is no network. */
    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        // Unknown transports count as available; only the no-network code makes this false.
        boolean available = getNetworkType(context) != NetType.emNotNetWork;
        if (!available && showToast) {
            ToastUtils2.showToast(context, R.string.notNetwork);
        }
        return available;
    }

    public static boolean isWiFiNetwork(Context context) {
        return getNetworkType(context) == NetType.emWifi;
    }
}
