/*
 * Describes one shared map for a timeline: title and text, picture and image links, a download
 * link, and like and download counts.
 */
package com.cd.minecraft.mclauncher.entity;

/**
 * A shared map on the timeline, with its like and download counters.
 */
public class TimelineVo {
    private String timelineId;
    private String title;
    private String desc;
    private String picUrl;
    private String imageUrl;
    private String downloadUrl;
    /**
     * Only like has a setter, so a screen can change the like count locally while download stays
     * as received.
     */
    private int like;
    private int download;

    public String getTimelineId() {
        return timelineId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getDownload() {
        return download;
    }
}
