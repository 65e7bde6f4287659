/*
 * Stand-in for iFlytek's update SDK com.iflytek.autoupdate.UpdateType (not served).
 */
package com.iflytek.autoupdate;

public enum UpdateType {
    NoNeed
}
