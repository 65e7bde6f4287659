/*
 * Static helpers for device and app queries: storage sizes from StatFs, the CPU platform from
 * system properties, MD5-derived numeric ids, network and sensor checks, package lookups and
 * bitmap rotation. The methods share no state, and each one reads from the platform on every call.
 * Several of them swallow failures and return a neutral value such as 0, an empty string, -1 or
 * false instead of throwing, so a caller cannot tell a failure from a genuine zero or blank
 * result.
 */
package com.cd.minecraft.mclauncher.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;

import com.dramevo.multiplayer.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.security.MessageDigest;

public class GeneralUtils {

    /**
     * Folds the bytes big-endian into an int, so {0x01, 0x02} gives 0x0102 = 258. Earlier bytes
     * are shifted out and only the last four survive, so a 16-byte MD5 digest reduces to its final
     * four bytes and the result can be negative. Masking with 0xFF stops negative bytes from
     * sign-extending.
     */
    public static Integer byte2Int(byte[] bytes) {
        int ret=0;
        for(int i = 0; i < bytes.length; ++i) {
            ret = (ret << 8) | (bytes[i] & 0xFF);
        }
        return ret;
    }
    /**
     * Looks the trimmed name up as a drawable in this package's resources; getIdentifier returns 0
     * when no such drawable exists.
     */
    public static Drawable getDrawable(Context c, String drawableName) {
        int id = GeneralUtils.getIdentifier(c, drawableName.trim(),
                "drawable");
        return c.getResources().getDrawable(id);
    }

    public static int getIdentifier(Context context, String name,
                                    String defType) {
        return context.getResources().getIdentifier(name, defType,
                context.getPackageName());
    }

    /**
     * Rotates by m degrees about the centre only when the bitmap is landscape or square, and
     * returns a portrait bitmap unchanged. When a new bitmap is produced the source is recycled,
     * so the caller must drop its old reference and use the returned one. Any Throwable, such as
     * running out of memory, causes the original bitmap to be returned.
     */
    public static Bitmap decideRotate(Bitmap bitmap, int m) {
        try {
            if (bitmap.getHeight() <= bitmap.getWidth()) {
                Matrix mt = null;
                if (m != 0 && bitmap != null) {
                    mt = new Matrix();
                    mt.setRotate(m, bitmap.getWidth() / 2.0f,
                            bitmap.getHeight() / 2.0f);
                }

                Bitmap dstB = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), mt, true);
                if (bitmap != dstB) {
                    bitmap.recycle();
                    return dstB;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 获取sd卡的全部容量
     *
     * @return
     */
    public static long getAllExternalMemorySize() {
        long allMemorySize = 0;

        if (isSDCardMouted()) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());
            long blockSize = stat.getBlockSize();
            long allBlocks = stat.getBlockCount();
            // Total bytes are block size times block count, for example 4096 × 1,000,000 blocks =
            // 4,096,000,000. The result is 0 when external storage is not mounted.
            allMemorySize = blockSize * allBlocks;

        }
        return allMemorySize;
    }

    /**
     * 获取机身内存全部容量
     *
     * @return
     * @description
     */
    public static long getAllInternalMemorySize() {
        long allMemorySize = 0;

        if (isSDCardMouted()) {// 外部存储器存在
            File path = Environment.getDataDirectory();

            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long allBlocks = stat.getBlockCount();
            allMemorySize = blockSize * allBlocks;

        }

        return allMemorySize;
    }

    /**
     * 获取sd卡内剩余容量（sd卡的可用空间大小）
     *
     * @return
     */
    public static long getAvailableExternalMemorySize() {

        long freeMemorySize = 0;
        if (isSDCardMouted()) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            freeMemorySize = blockSize * availableBlocks;

        }

        return freeMemorySize;
    }

    /**
     * 获取可用的内部储存空间
     *
     * @return
     * @description
     */
    public static long getAvailableInternalMemorySize() {

        long freeMemorySize = 0;

        File path = Environment.getDataDirectory();

        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();

        long availableBlocks = stat.getAvailableBlocks();

        // Free space counts only the blocks available to apps, multiplied by the block size.
        freeMemorySize = blockSize * availableBlocks;

        return freeMemorySize;
    }

    /**
     * Reads the first output line of getprop for the board platform. When that line is null or
     * blank it falls back to the MediaTek property, and any exception leaves an empty string.
     */
    public static String getCpuType() {
        String typeString = "";
        try {
            Process process = Runtime.getRuntime().exec(
                    "getprop ro.board.platform");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String str = bufferedReader.readLine();
            if (isEmpty(str)) {
                typeString = getMtkType();
            } else {
                typeString = str;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return typeString;
    }

    /**
     * Hashes the UTF-8 bytes with MD5 and keeps the digest's last four bytes as a big-endian int
     * through byte2Int. It returns -1 if hashing throws, for example when code is null.
     */
    public static int getMd5Integer(String code) {
        int id = -1;
        String s2 = "MD5";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(s2);
            messageDigest.update(code.getBytes("UTF-8"));
            id = byte2Int(messageDigest.digest());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return id;
    }
    public static long getMd5Long(String code) {
        // Widening keeps the sign, so a negative hash stays negative and the long never carries
        // more than 32 bits of the digest.
        return (long)(getMd5Integer(code));
    }

    private static String getMtkType() {
        String typeString = "";
        try {
            Process process = Runtime.getRuntime().exec(
                    "getprop ro.mediatek.platform");

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            String str = bufferedReader.readLine();
            if (!isEmpty(str)) {
                typeString = str;
            } else {
                typeString = "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return typeString;
    }

    /**
     * Returns the installed versionCode, or 0 if the lookup fails.
     */
    public static int getPackageVersion(Context context) {
        int i = 0;
        try {
            i = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return i;
    }

    /**
     * 获取sd卡内已用容量
     *
     * @return
     */
    public static long getUsageExternalMemorySize() {
        long freeSize = 0;
        long totalSize = 0;
        long usageSize = 0;
        if (isSDCardMouted()) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            freeSize = blockSize * availableBlocks;
            totalSize = blockSize * stat.getBlockCount();
            // Used space is the total minus the app-available space, so 1000 blocks with 300
            // available at 4096 bytes each gives 700 × 4096 = 2,867,200 bytes.
            usageSize = totalSize - freeSize;

        }
        return usageSize;
    }

    /**
     * 获取机身内存已用大小
     *
     * @return
     */
    public static long getUsageInternalMemorySize() {
        long freeSize = 0;
        long totalSize = 0;
        long usageSize = 0;
        if (isSDCardMouted()) {
            File path = Environment.getDataDirectory();

            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();

            long availableBlocks = stat.getAvailableBlocks();

            freeSize = blockSize * availableBlocks;

            totalSize = blockSize * stat.getBlockCount();

            usageSize = totalSize - freeSize;
        }
        return usageSize;
    }

    /**
     * Null or blank names count as not installed without asking the package manager. Otherwise a
     * NameNotFoundException from the lookup means the package is absent.
     */
    public static boolean isInstalled(String packageName) {
        if (packageName != null && packageName.trim().length() != 0) {
            try {
                App.getContext().getPackageManager()
                        .getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * True for null, empty or whitespace-only text such as "  ".
     */
    public static boolean isEmpty(String text) {
        if (text != null && !text.trim().equals("")) {
            return false;
        }

        return true;
    }

    public static boolean isGPRSEnable(Context context) {
        // Type 0 is ConnectivityManager.TYPE_MOBILE, so this is true only when the active network
        // is mobile data.
        return isNetworkActive(0, context);
    }

    private static boolean isNetworkActive(int type, Context c) {
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) c
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();

            // With no active network, getActiveNetworkInfo returns null, and the resulting
            // exception is caught below, giving false.
            if (mNetworkInfo.getType() == type) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * True if the Wi-Fi radio is switched on or the active network is mobile. Wi-Fi only has to be
     * enabled here, not connected.
     */
    public static boolean isNetworkEnable(Context c) {
        if (!isWifiEnable(c) && !isGPRSEnable(c)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isSDCardMouted() {

        boolean result;
        try {
            // Only the fully mounted state counts, so read-only or removed media give false.
            result = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);

        } catch (Exception ex) {

            result = false;
        }

        return result;
    }

    public static boolean isWifiEnable(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // 判断wifi是否开启

        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            return true;
        }

        return false;
    }

    /**
     * Blank input becomes the literal four-character string "null", not a null reference.
     */
    public static String parseString(String value) {
        if (isEmpty(value)) {
            return "null";
        }
        return value;
    }

    public static int supportCamera() {
        // Reports camera support as 1 every time, without querying the device.
        return 1;
    }
    public static int supportSensor(Context context) {
        // Returns 1 when the device has an accelerometer.
        if (((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)
            return 0;
        return 1;
    }
}
