package com.dramevo.multiplayer.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.entity.TribeNotification;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;
import com.dramevo.stubserver.StubServer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The endpoints the account, friend, room, clan and shop jobs call, through ServiceGenerator's
 * clients pointed by the server setting at the stand-in server on this machine.
 */
public class StandInRoundTripTest {

    /** A port of its own, so a stand-in started for the app may keep the default one. */
    private static final int PORT = 18089;

    static {
        System.setProperty(ServerHost.PROPERTY, "http://127.0.0.1:" + PORT);
    }

    private static MultiplayerApi userApi;
    private static MultiplayerApi tribeApi;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(PORT);
        userApi = ServiceGenerator.createService(MultiplayerApi.class);
        tribeApi = ServiceGenerator.createService7(MultiplayerApi.class);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static long counter;

    /** Registers a user and logs in; returns {userId, token}. */
    private static String[] signUp(String nickName) throws Exception {
        String uid = nickName.toLowerCase() + (++counter);
        assertEquals(200, userApi.register(new RegisterForm(1, uid, null, null, null, nickName, "pw")).execute().code());
        assertEquals(nickName, userApi.login("android", uid, "pw").execute().body().getNickName());
        // models.User carries no id or token, so the session is read from the raw login answer
        okhttp3.Request raw = new okhttp3.Request.Builder().url(ServerHost.url("http://x/api/v1/login"))
                .post(new okhttp3.FormBody.Builder().add("uid", uid).add("password", "pw").build()).build();
        JsonObject user = new JsonParser().parse(new okhttp3.OkHttpClient().newCall(raw).execute().body().string()).getAsJsonObject();
        return new String[]{String.valueOf(user.get("userId").getAsLong()), user.get("token").getAsString()};
    }

    @Test
    public void registeredUserLogsInAndReadsBackTheProfile() throws Exception {
        String[] me = signUp("Ada");
        long id = Long.parseLong(me[0]);
        assertEquals("Ada", userApi.getUserInfo(id, id, "2026-01-01", me[1]).execute().body().getNickName());
        assertEquals(401, userApi.getUserInfo(id, id, "2026-01-01", "bad-token").execute().code());
        assertEquals(400, userApi.login("android", "ada" + counter, "wrong").execute().code());
    }

    @Test
    public void friendRequestShowsInTheOtherUsersRequestsAndAcceptingMakesFriends() throws Exception {
        String[] a = signUp("Bea");
        String[] b = signUp("Cid");
        long aId = Long.parseLong(a[0]);
        long bId = Long.parseLong(b[0]);
        assertEquals(1, userApi.sendFriendRequest(aId, bId, "hi", a[1]).execute().body().getCode());
        List<RequestMessage> requests = userApi.getRequestList(bId, 0L, b[1]).execute().body();
        assertEquals(1, requests.size());
        assertEquals(aId, requests.get(0).getSender());
        assertEquals(1, (int) userApi.getFriendNewRequestCount(bId, 0L, b[1]).execute().body());
        HttpResponse<com.dramevo.multiplayer.models.Friend> accepted = userApi.acceptPartnerFriend(bId, aId, requests.get(0).getTime(), "en", b[1]).execute().body();
        assertEquals(aId, accepted.getData().getUserId());
        assertEquals(1, userApi.getFriends(aId, 1, 20, true, a[1]).execute().body().getData().getResponseList().size());
    }

    @Test
    public void createdGroupRoomIsListedAndCanBeEntered() throws Exception {
        String[] a = signUp("Dan");
        String[] b = signUp("Eve");
        long aId = Long.parseLong(a[0]);
        long bId = Long.parseLong(b[0]);
        GroupChat created = userApi.createGroupChat(aId, Arrays.asList(aId), a[1]).execute().body().getData();
        List<GroupChat> listed = userApi.getRecommendedGroups(bId, b[1]).execute().body().getData();
        assertTrue(listed.size() >= 1);
        assertEquals(1, userApi.joinGroup(bId, Arrays.asList(bId), created.getGroupId(), b[1]).execute().body().getCode());
        assertEquals(2, userApi.getGroupChat(bId, created.getGroupId(), b[1]).execute().body().getData().getGroupMember().size());
    }

    @Test
    public void clanApplicationIsSeenByTheChiefAndAgreeingAddsTheMember() throws Exception {
        String[] chief = signUp("Fay");
        String[] other = signUp("Gus");
        long chiefId = Long.parseLong(chief[0]);
        long otherId = Long.parseLong(other[0]);
        Map<String, Object> clan = new HashMap<>();
        clan.put("name", "Wolves" + counter);
        Tribe tribe = tribeApi.createClan(clan, chiefId, chief[1]).execute().body().getData();
        List<Tribe> found = tribeApi.searchTribes("Wolves" + counter, otherId, other[1]).execute().body().getData();
        assertEquals(tribe.getId(), found.get(0).getId());
        assertEquals(1, tribeApi.applyToClan(tribe.getId(), otherId, other[1]).execute().body().getCode());
        List<TribeNotification> requests = tribeApi.getClanRequests(1, 20, chiefId, chief[1]).execute().body().getData();
        assertEquals(1, requests.size());
        okhttp3.Request raw = new okhttp3.Request.Builder().url(ServerHost.url("http://x/clans/api/v2/clans/requests"))
                .header("userId", chief[0]).header("Access-Token", chief[1]).build();
        String body = new okhttp3.OkHttpClient().newCall(raw).execute().body().string();
        long requestId = new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        assertEquals(403, tribeApi.agreeClanRequest(requestId, otherId, other[1]).execute().code());
        assertEquals(1, tribeApi.agreeClanRequest(requestId, chiefId, chief[1]).execute().body().getCode());
        assertEquals(2, tribeApi.getClanMembers(tribe.getId(), chiefId, chief[1]).execute().body().getData().size());
    }

    @Test
    public void shopOrderIsCreatedUnpaidAndPurchasesAreRefused() throws Exception {
        String[] me = signUp("Hal");
        long id = Long.parseLong(me[0]);
        Map<String, Object> request = new HashMap<>();
        request.put("userId", id);
        request.put("targetId", id);
        request.put("productId", "vip.month");
        HttpResult order = userApi.createSwifOrder(request, id, me[1]).execute().body();
        assertEquals(1, order.getCode());
        assertNotNull(order.getData());
        assertEquals("NOTPAY", userApi.querySwifOrder("vip.month", order.getData(), id, me[1]).execute().body().getData().getStatus());
        assertNotEquals(1, userApi.rechargeFree(id, "vip.month", me[1]).execute().body().getCode());
    }
}
