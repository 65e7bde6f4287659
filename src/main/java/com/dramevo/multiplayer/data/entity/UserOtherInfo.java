/*
 * Follow state and follower and following counts for another user. The counts are plain ints with
 * no checks.
 */
package com.dramevo.multiplayer.data.entity;

public class UserOtherInfo {
    /**
     * Because the field is named isFocus, its accessors are isFocus and setFocus rather than
     * getters named after the field.
     */
    private boolean isFocus;
    private int fansNumber;
    private int focusNumber;

    public int getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public int getFocusNumber() {
        return focusNumber;
    }

    public void setFocusNumber(int focusNumber) {
        this.focusNumber = focusNumber;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }
}
