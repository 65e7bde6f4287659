/*
 * Stand-in for iFlytek's update SDK com.iflytek.autoupdate.UpdateInfo (not served): the answer of
 * an update check.
 */
package com.iflytek.autoupdate;

public class UpdateInfo {
    private final UpdateType updateType;

    public UpdateInfo(UpdateType updateType) {
        this.updateType = updateType;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }
}
