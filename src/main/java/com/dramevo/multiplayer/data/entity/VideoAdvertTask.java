/*
 * Records which video ad task was finished last and when. The index and the time are set
 * separately, so nothing keeps the two in step.
 */
package com.dramevo.multiplayer.data.entity;

public class VideoAdvertTask {
    private int lastTaskFinishedIndex;
    /**
     * Stored as a long; the time unit is not fixed by this class.
     */
    private long lastTaskFinishedTime;

    public int getLastTaskFinishedIndex() {
        return lastTaskFinishedIndex;
    }

    public void setLastTaskFinishedIndex(int lastTaskFinishedIndex) {
        this.lastTaskFinishedIndex = lastTaskFinishedIndex;
    }

    public long getLastTaskFinishedTime() {
        return lastTaskFinishedTime;
    }

    public void setLastTaskFinishedTime(long lastTaskFinishedTime) {
        this.lastTaskFinishedTime = lastTaskFinishedTime;
    }
}
