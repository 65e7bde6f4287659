/*
 * Static delegates that forward each friend action unchanged to WebApi. Results and errors arrive
 * only through the supplied callback.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;

import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.models.Friend;

/** The friend actions the list adapters start: accept a request, invite to a game, unblock. */
public class HistoryWebApi {

    /** Accepts the friend request that the sender sent at the given time. */
    public static void acceptRequest(Context context, long sender, long time, ApiCallback<HttpResponse<Friend>> callback) {
        // The sender id and the time together pick the request, and both are passed through
        // unchanged.
        WebApi.acceptFriendRequest(context, sender, time, callback);
    }

    public static void inviteFriend(Context context, long friendId, String gameId, ApiCallback<HttpResult> callback) {
        WebApi.inviteFriend(context, friendId, gameId, callback);
    }

    /**
     * Named deleteBlack but forwards to unblockFriend; the id is that of the user to unblock.
     */
    public static void deleteBlack(Context context, long userId, ApiCallback<HttpResult> callback) {
        WebApi.unblockFriend(context, userId, callback);
    }
}
