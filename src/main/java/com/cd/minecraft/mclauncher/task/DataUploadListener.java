/*
 * Callback pair: progress of a named item out of max, then a completion object.
 */
package com.cd.minecraft.mclauncher.task;

/**
 * 更新监听
 */

public interface DataUploadListener {
    /**
     * 更新进度
     */
    void onProgress(String name, int max, int progress);

    void onCompleted(Object messageBean);
}
