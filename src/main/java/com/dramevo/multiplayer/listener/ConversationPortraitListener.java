/*
 * Opens a profile page when the user taps another user's avatar in a RongIM conversation. Tapping
 * your own avatar does nothing. Every other conversation callback returns false, so this listener
 * does not consume those events.
 */
package com.dramevo.multiplayer.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 会话头像点击监听
 */
public class ConversationPortraitListener implements RongIM.ConversationBehaviorListener {
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // The comparison is between strings, because the account's numeric id is converted to text
        // first. A tap on your own avatar skips the profile page but still returns true.
        if (!userInfo.getUserId().equals(String.valueOf(AccountCenter.NewInstance().getUserId()))){
            Bundle bundle = new Bundle();
            // The profile page gets both ids in one Bundle under UserInfoActivity.PARAMS: the
            // current account id as text and the tapped user's id.
            bundle.putString("userId", AccountCenter.NewInstance().getUserId() + "");
            bundle.putString("targetId", userInfo.getUserId());
            context.startActivity(new Intent(context, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
        }
        return true;
    }
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }
    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }
    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
