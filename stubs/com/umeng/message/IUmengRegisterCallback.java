/*
 * Stand-in for the Umeng push SDK's com.umeng.message.IUmengRegisterCallback (not served): the
 * answer to PushAgent.register().
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
