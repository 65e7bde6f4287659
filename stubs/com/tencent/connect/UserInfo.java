/*
 * Stand-in for Tencent QQ Connect's com.tencent.connect.UserInfo (not served): the QQ profile
 * request, which without a valid session answers as cancelled, as the sign-in does.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * With a valid session the real SDK requests the profile from QQ's server and answers
     * onComplete; this stub never does, and answers onError with code -1 instead.
     */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || !token.isSessionValid())
                    listener.onCancel();
                else
                    listener.onError(new UiError(-1, "QQ is not reachable", null));
            }
        });
    }
}
