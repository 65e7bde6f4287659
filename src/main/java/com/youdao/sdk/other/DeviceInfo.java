/*
 * Collects device memory and storage figures and returns them as human-readable size strings made
 * by Formatter.formatFileSize. Memory comes from an ActivityManager.MemoryInfo snapshot, and
 * storage comes from StatFs on the data directory or the external storage directory. Each method
 * picks the platform getters available at the running API level and packs its results into a
 * fixed-order String array that callers index by position.
 */
package com.youdao.sdk.other;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

/**
 * Device information, such as memory, storage disk.
 */
public class DeviceInfo {

    /*
     * 获取内存信息: 总内存、可用内存、低内存阈值、是否处于低内存状态
     */
    public static String[] getMemoryInfo(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);

        String availMem = Formatter.formatFileSize(context, mi.availMem);
        String threshold = Formatter.formatFileSize(context, mi.threshold);
        boolean lowMemory = mi.lowMemory;

        String totalMemory;
        // MemoryInfo.totalMem exists only from API 16, so older devices report total memory as the
        // literal string "0" rather than a formatted size.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            totalMemory = getTotalMemory(context);
        } else {
            totalMemory = "0";
        }

        // The order is total, available, low-memory threshold, lowMemory flag, and the flag is the
        // text "true" or "false".
        return new String[]{totalMemory, availMem, threshold, Boolean.toString(lowMemory)};
    }

    /**
     * Queries a fresh MemoryInfo instead of reusing the caller's, so the total can come from a
     * slightly later snapshot than the other memory values.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    private static String getTotalMemory(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        String totalMem = Formatter.formatFileSize(context, mi.totalMem);
        return totalMem;
    }

    /**
     * 获取内部存储容量信息
     */
    public static String[] getInternalStorageInfo(Context context) {

        // 得到内部存储设备的状态
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());

        long blockSize;
        long totalBlocks;
        long availableBlocks;
        // The long getters arrive in API 18. Below that, the int getters are widened into long
        // variables, so the multiplication at the return is still done in long arithmetic.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalBlocks = stat.getBlockCountLong();
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            totalBlocks = stat.getBlockCount();
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        // Bytes are blocks times block size. For example, 1,000,000 blocks of 4096 bytes give
        // 4,096,000,000 bytes, which would overflow an int. Element 0 is total space and element 1
        // is the space StatFs reports as available.
        return new String[]{Formatter.formatFileSize(context, totalBlocks * blockSize)
                , Formatter.formatFileSize(context, availableBlocks * blockSize)};
    }

    /**
     * 获取外部存储内存信息
     */
    public static String[] getExternalStorageInfo(Context context) {
        //获得外部存储
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long totalBlocks;
        long availableBlocks;
        // Uses the same version split and byte arithmetic as the internal-storage method, applied
        // to the external storage path.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalBlocks = stat.getBlockCountLong();
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            totalBlocks = stat.getBlockCount();
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }

        return new String[]{Formatter.formatFileSize(context, totalBlocks * blockSize)
                , Formatter.formatFileSize(context, availableBlocks * blockSize)};
    }
}
