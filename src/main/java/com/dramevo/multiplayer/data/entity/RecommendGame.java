/*
 * Holds one recommended game: titles, images, download figures, and the address and file name for
 * downloading it. All are read-only strings.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A recommended game to download.
 */
public class RecommendGame {
    private String title;
    private String subtitle;
    private String iconUrl;
    private String picUrl;
    /**
     * downloadNum and apkSize are strings, so they are shown as given and not computed on.
     */
    private String downloadNum;
    private String apkSize;
    private String downloadUrl;
    /**
     * Name to save the download under, kept apart from downloadUrl.
     */
    private String fileName;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public String getApkSize() {
        return apkSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
