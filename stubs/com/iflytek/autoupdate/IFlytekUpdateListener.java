/*
 * Stand-in for iFlytek's update SDK com.iflytek.autoupdate.IFlytekUpdateListener (not served).
 */
package com.iflytek.autoupdate;

public interface IFlytekUpdateListener {
    void onResult(int errorCode, UpdateInfo result);
}
