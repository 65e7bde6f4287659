/*
 * Receives the server's answer to a blacklist removal, where only code 1 counts. The entry is then
 * deleted from BlacklistManage by user id and dropped from the adapter's list. Errors and other
 * codes change nothing and show nothing, so the row stays.
 */
package com.dramevo.multiplayer.adapter;

import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.webapi.ApiCallback;

/**
 * Server reply to taking a user off the blacklist (BlacklistAdapter's confirm button): on success
 * the user leaves the stored blacklist and the list.
 */
class BlacklistCallback implements ApiCallback<HttpResult> {
    private final BlacklistAdapter.ConfirmListener listener;

    BlacklistCallback(BlacklistAdapter.ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(HttpResult result) {
        if (result != null && result.getCode() == 1) {
            // The local store is updated first and the row second, both from the same captured
            // entry.
            BlacklistManage.getInstance().deleteItem(listener.black.getUserId());
            listener.adapter.removeItem(listener.black);
        }
    }

    @Override
    public void onError(String message) {
    }
}
