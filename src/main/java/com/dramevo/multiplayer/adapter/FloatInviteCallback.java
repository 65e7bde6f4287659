/*
 * Handles the server's answer to the invite sent from one row: code 1 marks that row's invite as
 * sent in its data and redraws the list, while any other code, a null result or an error turns the
 * row's button back on.
 */
package com.dramevo.multiplayer.adapter;

import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.webapi.ApiCallback;

/**
 * The answer to an invite from a FloatInviteAdapter row: a sent invite stays marked on its row;
 * a failed one lets the button be pressed again.
 */
class FloatInviteCallback implements ApiCallback<HttpResult> {

    private final FloatInviteAdapter.InviteListener listener;

    FloatInviteCallback(FloatInviteAdapter.InviteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(HttpResult result) {
        if (result != null && result.getCode() == 1) {
            listener.invite.setIsSend(true);
            listener.adapter.notifyDataSetChanged();
        } else {
            listener.button.setEnabled(true);
        }
    }

    @Override
    public void onError(String message) {
        listener.button.setEnabled(true);
    }
}
