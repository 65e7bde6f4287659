/*
 * Sign-in result: on success the account's ids, profile, token and a platform name, and on failure
 * nothing.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * Told how a third-party sign-in ended.
 */
public interface LoginCallback {

    void onLoginSuccess(String openId, String nickName, String avatarUrl, String accessToken, String platform);

    void onLoginFailed();
}
