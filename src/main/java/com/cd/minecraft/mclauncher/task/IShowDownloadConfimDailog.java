/*
 * Asks for a download confirmation given a URL, an md5 string and an intent string.
 */
package com.cd.minecraft.mclauncher.task;

public interface IShowDownloadConfimDailog {
    void showDownloadConfirm(String url, String md5, String intent);
}
