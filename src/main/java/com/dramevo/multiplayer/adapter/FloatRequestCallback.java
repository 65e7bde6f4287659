/*
 * Handles the server's answer to accepting a request. On code 1 the request gets status 1 and is
 * saved through RequestMessageDbManager, and the returned friend, when present, goes into
 * FriendCache before the list is redrawn. Any other code changes nothing, and an error shows a
 * toast that the request expired.
 */
package com.dramevo.multiplayer.adapter;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCache;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.ApiCallback;

/**
 * The answer to accepting the request of a FloatRequestAdapter row: the request is marked accepted and
 * stored, and the new friend is cached.
 */
class FloatRequestCallback implements ApiCallback<HttpResponse<Friend>> {

    private final FloatRequestAdapter.AcceptListener listener;

    FloatRequestCallback(FloatRequestAdapter.AcceptListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(HttpResponse<Friend> response) {
        if (response != null && response.getCode() == 1) {
            listener.message.setIsAccept(true);
            // Status 1 is what the adapter's bind reads to disable the button and show the
            // accepted label.
            listener.message.setStatus(1);
            RequestMessageDbManager.getInstance().addRequestMessage(listener.message);
            if (response.getData() != null) {
                FriendCache.getInstance().addFriend(response.getData());
            }
            listener.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message) {
        ToastUtils2.show(listener.adapter.mContext, listener.adapter.mContext.getString(R.string.error_request_message_expired));
    }
}
