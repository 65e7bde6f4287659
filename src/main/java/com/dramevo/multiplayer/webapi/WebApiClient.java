/*
 * Synchronous calls to the tribe and friend services; they block on execute. Each request is
 * signed with the user id and token that AccountCenter holds at call time. A reply code of 1
 * counts as success. Any other code, an HTTP failure or a thrown exception yields null, while a
 * successful reply with no data yields an empty list.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;

import com.dramevo.minecraft.mceditor.entity.FriendList;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.TribeNotification;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Blocking fetches for the loaders: each returns the server's list, or null when it could not be
 * had, so a loader can keep its cached rows.
 */
public class WebApiClient {

    private static final int PAGE_SIZE = 20;
    private static final int FRIEND_PAGE_SIZE = 200;

    /**
     * Built once, when the class loads, and shared by every call.
     */
    private static MultiplayerApi tribeApi = ServiceGenerator.createService7(MultiplayerApi.class);

    public static List<TribeNotification> getTribeNotifications(int page) {
        try {
            // Page size is fixed at 20, and the page number is passed through unchanged.
            Response<HttpResponse<List<TribeNotification>>> response = tribeApi.getClanRequests(page, PAGE_SIZE, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 1) {
                return response.body().getData() != null ? response.body().getData() : new ArrayList<TribeNotification>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<TribeMember> getPastMembers(long tribeId) {
        try {
            Response<HttpResponse<List<TribeMember>>> response = tribeApi.getPastMembers(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 1) {
                return response.body().getData() != null ? response.body().getData() : new ArrayList<TribeMember>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /** Every friend of the signed-in user, read page by page; null when a page fails. */
    public static List<Friend> getFriends(Context context) {
        List<Friend> friends = new ArrayList<Friend>();
        int page = 1;
        while (true) {
            // The last argument is true only for the first page.
            FriendList friendList = WebApi.getFriendList(context, page, FRIEND_PAGE_SIZE, page == 1);
            // One failed page drops the pages already read, so the caller never gets a partial
            // list.
            if (friendList == null) {
                return null;
            }
            if (friendList.getResponseList() != null) {
                friends.addAll(friendList.getResponseList());
            }
            // The loop stops on a missing or empty page, or once page reaches the total page
            // count. With a total of 3, pages 1, 2 and 3 are read; a total of 0 stops after page
            // 1.
            if (friendList.getResponseList() == null || friendList.getResponseList().isEmpty() || page >= friendList.getTotalPage()) {
                return friends;
            }
            page++;
        }
    }
}
