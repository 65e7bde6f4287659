/*
 * Stand-in for Tencent QQ Connect's com.tencent.tauth.IUiListener (not served): the answer to a
 * sign-in or API call.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
