/*
 * Holds a home-screen notice with its show window and a seen flag. Only the flag can change after
 * the notice is read.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A notice shown on the home screen between its start and stop times, unless already seen.
 */
public class Notice {
    private String notice;
    private long startTime;
    private long stopTime;
    /**
     * The only mutable field. True marks the notice as already seen.
     */
    private boolean look;

    public String getNotice() {
        return notice;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public boolean isLook() {
        return look;
    }

    public void setLook(boolean look) {
        this.look = look;
    }
}
