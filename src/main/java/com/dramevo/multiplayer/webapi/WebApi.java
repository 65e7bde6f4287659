/*
 * Wraps the app's HTTP back end in static methods built on Retrofit, using ten MultiplayerApi
 * proxies that are created once when the class loads. Most methods take the caller's identity from
 * AccountCenter, or from VisitorCenter for guests, on every call, so sign-in and sign-out take
 * effect at once. Methods that take an ApiCallback hand the Call to ApiExecutor.enqueue and
 * deliver the outcome to the callback. The others block on execute() and unwrap the HttpResponse
 * envelope, where code 1 means success. On failure they return null, an empty list, a default from
 * ConfigApi, a bundled asset or a cached preference. A few, such as requestDispatch and
 * uploadTribeMap, build their own OkHttp client and Retrofit instance for a separate host with its
 * own timeouts.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;
import android.util.Log;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.reflect.TypeToken;
import com.dramevo.minecraft.mceditor.entity.FriendList;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.constant.StringConstant;
import com.dramevo.multiplayer.data.entity.ActivityTab;
import com.dramevo.multiplayer.data.entity.AddFriendPermission;
import com.dramevo.multiplayer.data.entity.Attachment;
import com.dramevo.multiplayer.data.entity.Banner;
import com.dramevo.multiplayer.data.entity.BroadcastParam;
import com.dramevo.multiplayer.data.entity.BuyDressResponse;
import com.dramevo.multiplayer.data.entity.BuyEnergyResult;
import com.dramevo.multiplayer.data.entity.BuyPropsParam;
import com.dramevo.multiplayer.data.entity.BuyPropsResult;
import com.dramevo.multiplayer.data.entity.BuySpeakerType;
import com.dramevo.multiplayer.data.entity.BuyTicketResult;
import com.dramevo.multiplayer.data.entity.BuyVipParam;
import com.dramevo.multiplayer.data.entity.BuyVipType;
import com.dramevo.multiplayer.data.entity.Chest;
import com.dramevo.multiplayer.data.entity.ChestReward;
import com.dramevo.multiplayer.data.entity.CircleGoodUser;
import com.dramevo.multiplayer.data.entity.ContributeParams;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.data.entity.Diamond;
import com.dramevo.multiplayer.data.entity.DiamondPrice;
import com.dramevo.multiplayer.data.entity.Dispatch;
import com.dramevo.multiplayer.data.entity.DonateTicketRecord;
import com.dramevo.multiplayer.data.entity.DressItem;
import com.dramevo.multiplayer.data.entity.DynamicForm;
import com.dramevo.multiplayer.data.entity.EmergenciesMechanism;
import com.dramevo.multiplayer.data.entity.Energy;
import com.dramevo.multiplayer.data.entity.EnterTerritoryResult;
import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.data.entity.GameVersionSupport;
import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.data.entity.GiftRanksResponse;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.HonorResult;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.LatestVersion;
import com.dramevo.multiplayer.data.entity.MiniGameIntroduction;
import com.dramevo.multiplayer.data.entity.MiniGameToken;
import com.dramevo.multiplayer.data.entity.MyGiftRanks;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.PartnerDetails;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.PropsMall;
import com.dramevo.multiplayer.data.entity.PurchaseLog;
import com.dramevo.multiplayer.data.entity.RankResponse;
import com.dramevo.multiplayer.data.entity.RankingGroup;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.entity.RecommendGame;
import com.dramevo.multiplayer.data.entity.ResCheckEntity;
import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.data.entity.SuperPlayerPage;
import com.dramevo.multiplayer.data.entity.SwifOrderResult;
import com.dramevo.multiplayer.data.entity.SwifQQPayOrder;
import com.dramevo.multiplayer.data.entity.SwifWxCodeOrder;
import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.data.entity.TalentUpgradeResult;
import com.dramevo.multiplayer.data.entity.ThanksList;
import com.dramevo.minecraft.mcfloat.entity.TimeTask;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.entity.TribeBulletins;
import com.dramevo.multiplayer.data.entity.TribeBulletinsComment;
import com.dramevo.multiplayer.data.entity.TribeConfig;
import com.dramevo.multiplayer.data.entity.TribeMap;
import com.dramevo.multiplayer.data.entity.TribeNotification;
import com.dramevo.multiplayer.data.entity.TribeTerritoryData;
import com.dramevo.multiplayer.data.entity.UploadTribeMapResult;
import com.dramevo.multiplayer.data.entity.VideoAdReward;
import com.dramevo.multiplayer.data.entity.VipConfig;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.data.entity.VipPriceDisplay;
import com.dramevo.multiplayer.data.entity.VipSkins;
import com.dramevo.multiplayer.data.entity.WxOrder;
import com.dramevo.multiplayer.data.parse.AppConfig;
import com.dramevo.multiplayer.data.parse.GetThanks;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.data.sqlite.MailMessage;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.data.sqlite.VisitorCache;
import com.dramevo.multiplayer.data.sqlite.manage.TribeMemberManage;
import com.dramevo.multiplayer.models.Exist;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.models.GameRecordId;
import com.dramevo.multiplayer.models.IntimacyResponse;
import com.dramevo.multiplayer.models.Partner;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.models.TaskDone;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.models.form.LoginForm;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.DateFormatUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.dramevo.multiplayer.webapi.api.ApiCalls;
import com.dramevo.multiplayer.webapi.api.ApiExecutor;
import com.dramevo.multiplayer.webapi.api.MultiplayerApi;
import com.dramevo.multiplayer.webapi.api.ProgressCallback;
import com.dramevo.multiplayer.webapi.api.ProgressRequestBody;
import com.dramevo.visitor.data.UploadCache;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.entity.Region;
import com.lanlalin.game.parse.RegionList;

import gamedata.AppSettings;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import io.rong.imkit.entity.RongToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Every member is static and no instance is ever created, so the service fields below are
 * initialised once, on first use of the class.
 */
public class WebApi {

    /**
     * Each of the ten fields is a proxy for the same MultiplayerApi interface, each built by a
     * different ServiceGenerator factory. A method's choice of field, for example tribeApi for
     * clan calls or propsApi for the shop, decides which factory's configuration its request uses.
     */
    private static MultiplayerApi userApi = ServiceGenerator.createService(MultiplayerApi.class);

    private static MultiplayerApi gameApi = ServiceGenerator.createService2(MultiplayerApi.class);

    private static MultiplayerApi propsApi = ServiceGenerator.createService3(MultiplayerApi.class);

    private static MultiplayerApi mailApi = ServiceGenerator.createService4(MultiplayerApi.class);

    private static MultiplayerApi activityApi = ServiceGenerator.createService5(MultiplayerApi.class);

    private static MultiplayerApi talentApi = ServiceGenerator.createService6(MultiplayerApi.class);

    private static MultiplayerApi tribeApi = ServiceGenerator.createService7(MultiplayerApi.class);

    private static MultiplayerApi circleApi = ServiceGenerator.createService8(MultiplayerApi.class);

    private static MultiplayerApi partnerApi = ServiceGenerator.createService9(MultiplayerApi.class);

    private static MultiplayerApi dressApi = ServiceGenerator.createService10(MultiplayerApi.class);

    /**
     * Blocks on the request. A config is returned only for HTTP 200, envelope code 1 and non-null
     * data. Every other outcome, including an exception, ends in ConfigApi.getDefaultAppConfig().
     */
    public static AppConfig getAppConfig() {
        try {
            Response<HttpResponse<AppConfig>> response = userApi.getAppConfig().execute();
            // isSuccessful() accepts any 2xx status, so the extra check for exactly 200 turns away
            // replies such as 204 that have no body to unwrap.
            if (response.isSuccessful() && response.code() == 200) {
                // A null body throws a NullPointerException at this point. The catch below then
                // turns it into the default config.
                if (response.body().getCode() == 1) {
                    if (response.body().getData() != null) {
                        return response.body().getData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ConfigApi.getDefaultAppConfig();
    }

    /**
     * Chooses the endpoint from requestType. 0 registers with the whole form. 1 updates the
     * profile through the V2 endpoint using the stored token. 3 uses the older update endpoint.
     * Any other value, 2 included, falls to the default branch and registers again.
     */
    public static void registerUser(Context context, int requestType, String nickName, String details, RegisterForm registerForm, ApiCallback<User> callback) {
        switch (requestType) {
            case 0:
                new ApiExecutor<User>(context).enqueue(userApi.register(registerForm), callback);
                break;

            case 1:
                // nickName goes first and the form's own nick name second. The remaining profile
                // fields come from the form, and the token comes from AccountCenter.
                new ApiExecutor<User>(context).enqueue(userApi.updateProfileV2(nickName, registerForm.getNickName(), registerForm.getPicUrl(), registerForm.getDetails(), registerForm.getSex(), registerForm.getBirthday(), AccountCenter.NewInstance().getToken()), callback);
                break;

            case 3:
                // Same field order as the V2 branch, but the last argument is the caller's details
                // string, not the stored token.
                new ApiExecutor<User>(context).enqueue(userApi.updateProfile(nickName, registerForm.getNickName(), registerForm.getPicUrl(), registerForm.getDetails(), registerForm.getSex(), registerForm.getBirthday(), details), callback);
                break;

            default:
                new ApiExecutor<User>(context).enqueue(userApi.register(registerForm), callback);
                break;
        }
    }

    /**
     * Runs asynchronously. The callback receives the Exist result for userId once ApiExecutor
     * completes the call.
     */
    public static void checkUserExist(Context context, String userId, ApiCallback<Exist> callback) {
        new ApiExecutor<Exist>(context).enqueue(userApi.checkUserExists(userId), callback);
    }

    /**
     * Sends the fixed platform value android together with the uid and password taken from
     * loginForm. No stored token is involved, because the login itself is what produces one.
     */
    public static void loginUser(Context context, LoginForm loginForm, String deviceToken, ApiCallback<User> callback) {
        new ApiExecutor<User>(context).enqueue(userApi.login("android", loginForm.getUid(), loginForm.getPassword()), callback);
    }

    /**
     * Sends the stored user id and token with deviceToken and a fixed provider label.
     */
    public static void registerDeviceToken(Context context, String deviceToken, String tokenType, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.registerDeviceToken(AccountCenter.NewInstance().getUserId(), deviceToken, "umeng", AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Asks the server to send a verification code for phone, sending the stored id and token along
     * with phoneCode.
     */
    public static void sendPhoneCode(Context context, String phone, String phoneCode, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.sendPhoneCode(AccountCenter.NewInstance().getUserId(), phone, phoneCode, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks and returns null on any failure or exception. When no AccountCenter object exists, it
     * still sends the request with user id 0 and an empty token, leaving the server to reject it.
     */
    public static FriendList getFriendList(Context context, int page, int pageSize, boolean forceUpdate) {
        FriendList friendList = null;
        try {
            AccountCenter localUser = AccountCenter.getObject();
            String token = "";
            Long localUserId = 0L;
            if (localUser != null) {
                token = localUser.getToken();
                localUserId = localUser.getUserId();
            }

            // The start time is taken before the request, so trackTiming measures the whole round
            // trip.
            long current = System.currentTimeMillis();
            Response<HttpResponse<FriendList>> response = new ApiExecutor<HttpResponse<FriendList>>(context).execute(userApi.getFriends(localUserId, page, pageSize, forceUpdate, token));
            if (response != null && response.isSuccessful()) {
                // Timing is reported for any successful status, before the check for exactly 200.
                // A 2xx other than 200 is therefore tracked but still returns null.
                PlatformSdk.getInstance().trackTiming("Web Server", "friends", "success", current);
                if (response.code() == 200) {
                    // Throws if the body is null. The empty catch then leaves friendList as null.
                    friendList = response.body().getData();
                }
            }
        } catch (Exception e) {
        }

        return friendList;
    }

    /**
     * Success is judged only by HTTP 200; the envelope code in the HttpResult is not read. A null
     * response or any other status gives "FAIL".
     */
    public static String removeFriend(Context context, Long userId) {
        AccountCenter localUser = AccountCenter.getObject();
        String token = "";
        Long localUserId = 0L;
        if (localUser != null) {
            token = localUser.getToken();
            localUserId = localUser.getUserId();
        }

        Response<HttpResult> response = new ApiExecutor<HttpResult>(context).execute(userApi.deleteFriend(localUserId, userId, token));
        if (response != null && response.code() == 200) {
            return "OK";
        }

        return "FAIL";
    }

    /**
     * Blocks and passes startId through to getRequestList. A 200 reply with a body returns the
     * server list as is. Failures, exceptions and empty bodies all give a new empty list, so
     * callers can iterate without a null check.
     */
    public static List<RequestMessage> getRequestMessages(long startId) {
        AccountCenter localUser = AccountCenter.NewInstance();
        String token = "";
        Long localUserId = 0L;
        // NewInstance() is treated as possibly null here. The fallback id 0 and empty token then
        // still produce a request.
        if (localUser != null) {
            token = localUser.getToken();
            localUserId = localUser.getUserId();
        }

        try {
            Response<List<RequestMessage>> response = userApi.getRequestList(localUserId, startId, token).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body() != null) {
                    return response.body();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<RequestMessage>();
    }

    /**
     * Also sends the device language from ToastUtils2.getLanguage(), and hands the full
     * HttpResponse envelope with the Friend to the callback.
     */
    public static void acceptFriendRequest(Context context, Long friendId,
                                           Long time, ApiCallback<HttpResponse<Friend>> callback) {
        AccountCenter localUser = AccountCenter.getObject();
        String token = "";
        Long localUserId = 0L;
        if (localUser != null) {
            token = localUser.getToken();
            localUserId = localUser.getUserId();
        }

        new ApiExecutor<HttpResponse<Friend>>(context).enqueue(userApi.acceptPartnerFriend(localUserId, friendId, time, ToastUtils2.getLanguage(), token), callback);
    }


    /**
     * Sends the same agreeClanRequest call as approveTribeApplyById, with the stored user as the
     * one agreeing.
     */
    public static void acceptTribeInvite(Context context, long tribeId, ApiCallback<HttpResult> apiCallback) {
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.agreeClanRequest(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), apiCallback);
    }

    /**
     * Declines an invite to tribeId for the stored user through refuseClanRequest.
     */
    public static void rejectTribeInvite(Context context, long tribeId, ApiCallback<HttpResult> apiCallback) {
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.refuseClanRequest(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), apiCallback);
    }

    /**
     * Sets the local alias for friendId. The result arrives as a plain HttpResult.
     */
    public static void setFriendRemark(Context context, Long friendId, String remark, ApiCallback<HttpResult> apiCallback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.setFriendAlias(AccountCenter.NewInstance().getUserId(), friendId, remark, AccountCenter.NewInstance().getToken()), apiCallback);
    }

    /**
     * Uses the short search endpoint, which unlike searchUsersByName sends no extra mode argument.
     */
    public static void searchUsers(Context context, String key, ApiCallback<Search> callback) {
        new ApiExecutor<Search>(context).enqueue(userApi.searchUsersShort(AccountCenter.NewInstance().getUserId(), key, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * When no account is signed in the user id is 0 and nothing is sent. In that case the callback
     * is never invoked, so callers must not wait on it.
     */
    public static void searchUsersByName(Context context, String key, ApiCallback<Search> callback) {
        if (AccountCenter.NewInstance().getUserId() != 0L) {
            // The fixed 1 is passed through to searchUsers as its third argument.
            new ApiExecutor<Search>(context).enqueue(userApi.searchUsers(AccountCenter.NewInstance().getUserId(), key, 1, AccountCenter.NewInstance().getToken()), callback);
        }
    }

    /**
     * Asks the server to create a game record for roomId. The GameRecordId arrives in the
     * callback.
     */
    public static void getGameRecordId(Context context, long roomId, ApiCallback<GameRecordId> callback) {
        new ApiExecutor<GameRecordId>(context).enqueue(userApi.createGameRecord(AccountCenter.NewInstance().getUserId(), roomId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sends the last record id stored under lastTimeGameRecordId, or 0 when none is stored. The
     * result goes to errorLogCallback, so only failures leave a trace in the log.
     */
    public static void loadGameRecords(Context context) {
        new ApiExecutor<HttpResult>(context).enqueue(WebApi.userApi.getGameRecords(AccountCenter.NewInstance().getUserId(), PreferenceHelper.getInstance().getLong("lastTimeGameRecordId", 0L), AccountCenter.NewInstance().getToken()), errorLogCallback);
    }

    /**
     * Shared static callback for requests whose outcome nobody waits on. Successes go to
     * handleResult, which does nothing with them, and errors are logged under the WebApi tag.
     */
    private static ApiCallback<HttpResult> errorLogCallback = new ApiCallback<HttpResult>() {
        @Override
        public void onSuccess(HttpResult result) {
            handleResult(result);
        }

        @Override
        public void onError(String errorMsg) {
            Log.e("WebApi", "error" + errorMsg);
        }

        public void handleResult(HttpResult result) {
        }
    };

    /**
     * Shared callback that writes successful results to the info log as Gson JSON.
     * reportUserDevice uses it.
     */
    private static ApiCallback<HttpResult> logCallback = new ApiCallback<HttpResult>() {


        @Override
        public void onSuccess(HttpResult result) {
            logResult(result);
        }

        protected void logResult(HttpResult result) {
            // A null result is logged as fixed text instead of being passed to Gson.
            Log.i("WebApi", (result != null ? new Gson().toJson(result) : " response is null"));
        }

        @Override
        public void onError(String errorMsg) {
            Log.e("WebApi", " onError " + errorMsg);
        }
    };

    /**
     * Fire-and-forget request for friends' online times. Only errors are logged, through
     * errorLogCallback.
     */
    public static void loadFriendStatus(Context context) {
        new ApiExecutor<HttpResult>(context).enqueue(WebApi.userApi.getOnlineTime(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), errorLogCallback);
    }

    /**
     * Blocks, and is skipped when there is no account or the user id is 0. The outcome is only
     * logged and exceptions are printed, so callers get no signal either way.
     */
    public static void updateOnlineStatus() {
        AccountCenter user = AccountCenter.NewInstance();
        if (user != null && user.getUserId() != 0L) {
            try {
                if (userApi.updateOnlineTime(user.getUserId(), user.getToken()).execute().isSuccessful()) {
                    Log.i("WebApi", "update online success: ");
                } else {
                    Log.e("WebApi", "update online failed: ");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null callback is replaced with errorLogCallback, so the exit request can still be sent
     * when nothing listens for its result.
     */
    public static void appExit(Context context, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.appExit(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback == null ? errorLogCallback : callback);
    }

    /**
     * Fetches one game record by recordId for the stored user. The result arrives in the callback.
     */
    public static void getGameRecordById(Context context, Long recordId, ApiCallback<GameRecordId> callback) {
        new ApiExecutor<GameRecordId>(context).enqueue(userApi.getGameRecordById(AccountCenter.NewInstance().getUserId(), recordId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Reports a hosted room with its player, spectator and visit counts, the minigame and
     * paste-history ids, and a fixed numeric argument. Here roomId is a String, unlike the long
     * used by getGameRecordId.
     */
    public static void uploadGameRecord(Context context, String roomId, String roomName, String mapId, int playerCount, int spectatorCount, int visitCount, long minigameId, long pasteHistoryId, ApiCallback<GameRecordId> callback) {
        new ApiExecutor<GameRecordId>(context).enqueue(userApi.createServerRecord(AccountCenter.NewInstance().getUserId(), roomId, roomName, mapId, playerCount, spectatorCount, visitCount, minigameId, pasteHistoryId, 160L, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Uses getObject() and falls back to id 0 with an empty token, so a request is still sent when
     * no account object exists.
     */
    public static void blockUser(Context context, Long userId, ApiCallback<HttpResult> callback) {
        AccountCenter localUser = AccountCenter.getObject();
        String token = "";
        Long localUserId = 0L;
        if (localUser != null) {
            token = localUser.getToken();
            localUserId = localUser.getUserId();
        }

        new ApiExecutor<HttpResult>(context).enqueue(userApi.blockUser(localUserId, userId, token), callback);
    }

    /**
     * Mirror of blockUser that calls unblockUser with the same fallback credentials.
     */
    public static void unblockUser(Context context, Long userId, ApiCallback<HttpResult> callback) {
        AccountCenter localUser = AccountCenter.getObject();
        String token = "";
        Long localUserId = 0L;
        if (localUser != null) {
            token = localUser.getToken();
            localUserId = localUser.getUserId();
        }

        new ApiExecutor<HttpResult>(context).enqueue(userApi.unblockUser(localUserId, userId, token), callback);
    }

    /**
     * Blocks. The digest sent with the request is the current time formatted by DateFormatUtil,
     * taken from the same timestamp that starts the timing. Returns the UserInfo body on HTTP 200,
     * otherwise null.
     */
    public static UserInfo getUserInfo(Context context, Long userId) {
        AccountCenter localUser = AccountCenter.getObject();
        String token = "";
        Long localUserId = 0L;
        if (localUser != null) {
            token = localUser.getToken();
            localUserId = localUser.getUserId();
        }

        long current = System.currentTimeMillis();
        String digest = DateFormatUtil.formatTime(current);
        Response<UserInfo> response = new ApiExecutor<UserInfo>(context).execute(userApi.getUserInfo(localUserId, userId, digest, token));
        if (response != null && response.code() == 200) {
            PlatformSdk.getInstance().trackTiming("Web Server", "getUserInfo", "success", current);
            return response.body();
        }

        return null;
    }

    /**
     * Same request and result as getUserInfo, but the credentials depend on
     * AccountCenter.isLogin(). A signed-in account uses its own id and token. Otherwise the
     * guest's VisitorCenter id and token are used, so guests can view profiles too.
     */
    public static UserInfo getCurrentUserInfo(Context context, Long userId) {
        String token = "";
        Long localUserId = 0L;
        if (AccountCenter.isLogin()) {
            AccountCenter localUser = AccountCenter.getObject();
            if (localUser != null) {
                token = localUser.getToken();
                localUserId = localUser.getUserId();
            }
        } else {
            VisitorCenter visitor = VisitorCenter.newInstance();
            if (visitor != null) {
                token = visitor.getToken();
                localUserId = visitor.getUserId();
            }
        }

        long current = System.currentTimeMillis();
        String digest = DateFormatUtil.formatTime(current);
        Response<UserInfo> response = new ApiExecutor<UserInfo>(context).execute(userApi.getUserInfo(localUserId, userId, digest, token));
        if (response != null && response.code() == 200) {
            PlatformSdk.getInstance().trackTiming("Web Server", "getUserInfo", "success", current);
            return response.body();
        }

        return null;
    }

    /**
     * Fetches the relationship between the stored user and userId. The result arrives in the
     * callback.
     */
    public static void getRelation(Context context, long userId, ApiCallback<Relation> callback) {
        new ApiExecutor<Relation>(context).enqueue(userApi.getRelationship(AccountCenter.NewInstance().getUserId(), userId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Looks up relationships that match key and delivers a list to the callback.
     */
    public static void searchRelations(Context context, String key, ApiCallback<List<Relation>> callback) {
        new ApiExecutor<List<Relation>>(context).enqueue(userApi.getRelationships(AccountCenter.NewInstance().getUserId(), key, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sends an invite for gameId to friendId from the stored user.
     */
    public static void inviteFriend(Context context, long friendId, String gameId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.inviteFriend(AccountCenter.NewInstance().getUserId(), friendId, gameId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks. Returns "OK" on HTTP 200, which is also the only case that reports timing, and
     * "FAIL" for a null response or any other status. The envelope code is not read.
     */
    public static String followUser(Context context, Long userId) {
        AccountCenter localUser = AccountCenter.getObject();
        String token = "";
        Long localUserId = 0L;
        if (localUser != null) {
            token = localUser.getToken();
            localUserId = localUser.getUserId();
        }

        long current = System.currentTimeMillis();
        Response<HttpResult> response = new ApiExecutor<HttpResult>(context).execute(userApi.follow(localUserId, userId, token));
        if (response != null && response.code() == 200) {
            PlatformSdk.getInstance().trackTiming("Web Server", "followUser", "success", current);
            return "OK";
        }

        return "FAIL";
    }

    /**
     * Same pattern as followUser without timing. "OK" means only that the status was 200.
     */
    public static String unfollowUser(Context context, Long userId) {
        AccountCenter localUser = AccountCenter.getObject();
        String token = "";
        Long localUserId = 0L;
        if (localUser != null) {
            token = localUser.getToken();
            localUserId = localUser.getUserId();
        }

        Response<HttpResult> response = new ApiExecutor<HttpResult>(context).execute(userApi.unfollow(localUserId, userId, token));
        if (response != null && response.code() == 200) {
            return "OK";
        }

        return "FAIL";
    }

    /**
     * Stricter than followUser: "OK" also needs a non-null body whose envelope code is 1. A 200
     * that the server rejects inside the envelope therefore gives "FAIL".
     */
    public static String sendFriendRequest(Context context, Long userId, String message) {
        long current = System.currentTimeMillis();
        Response<HttpResult> response = new ApiExecutor<HttpResult>(context).execute(userApi.sendFriendRequest(AccountCenter.NewInstance().getUserId(), userId, message, AccountCenter.NewInstance().getToken()));
        if (response != null && response.code() == 200 && response.body() != null && response.body().getCode() == 1) {
            PlatformSdk.getInstance().trackTiming("Web Server", "sendFriendRequest", "success", current);
            return "OK";
        }

        return "FAIL";
    }

    /**
     * The userId argument is sent as given, not read from AccountCenter. Only the token comes from
     * the stored account. Returns the body on HTTP 200, otherwise a new empty list.
     */
    public static List<Friend> getFollowers(Context context, Long targetId, Long userId, Integer page, Integer size) {
        AccountCenter localUser = AccountCenter.getObject();
        String token = "";
        if (localUser != null) {
            token = localUser.getToken();
        }

        Response<List<Friend>> response = new ApiExecutor<List<Friend>>(context).execute(userApi.getFollowers(targetId, userId, page, size, token));
        if (response != null && response.code() == 200) {
            return response.body();
        }

        return new ArrayList<Friend>();
    }

    /**
     * Pages friends' game status with skip and limit, sending userId as given. Returns an empty
     * list on failure.
     */
    public static List<FloatInvite> getFloatInvites(Context context, Long userId, Integer skip, Integer limit) {
        AccountCenter localUser = AccountCenter.getObject();
        String token = "";
        if (localUser != null) {
            token = localUser.getToken();
        }

        Response<List<FloatInvite>> response = new ApiExecutor<List<FloatInvite>>(context).execute(userApi.getFriendsGameStatus(userId, skip, limit, token));
        if (response != null && response.code() == 200) {
            return response.body();
        }

        return new ArrayList<FloatInvite>();
    }

    /**
     * Same shape as getFollowers, but reads the getFans endpoint.
     */
    public static List<Friend> getFans(Context context, Long targetId, Long userId, Integer page, Integer size) {
        AccountCenter localUser = AccountCenter.getObject();
        String token = "";
        if (localUser != null) {
            token = localUser.getToken();
        }

        Response<List<Friend>> response = new ApiExecutor<List<Friend>>(context).execute(userApi.getFans(targetId, userId, page, size, token));
        if (response != null && response.code() == 200) {
            return response.body();
        }

        return new ArrayList<Friend>();
    }

    /**
     * taskId 1 goes to the sign-in endpoint and every other id to claimGrowthTask with that id.
     * For example, 1 checks in for the day and 5 claims growth task 5. Both results arrive as
     * TaskDone.
     */
    public static void completeTask(Context context, int taskId, ApiCallback<TaskDone> callback) {
        if (taskId == 1) {
            new ApiExecutor<TaskDone>(context).enqueue(userApi.signIn(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } else {
            new ApiExecutor<TaskDone>(context).enqueue(userApi.claimGrowthTask(AccountCenter.NewInstance().getUserId(), taskId, AccountCenter.NewInstance().getToken()), callback);
        }
    }

    /**
     * Despite its name, this reads the user's experience state through getExp.
     */
    public static void getTaskDone(Context context, ApiCallback<TaskDone> callback) {
        new ApiExecutor<TaskDone>(context).enqueue(userApi.getExp(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * When true, binds mobilePhone and password through bindPhone with null as the third argument.
     * When false, it calls changePassword with mobilePhone in the second position, the same
     * endpoint updateUserPassword uses.
     */
    public static void bindAccount(Context context, boolean isMobilePhoneOnly, String mobilePhone, String password, ApiCallback<HttpResult> callback) {
        if (isMobilePhoneOnly) {
            new ApiExecutor<HttpResult>(context).enqueue(userApi.bindPhone(AccountCenter.NewInstance().getUserId(), mobilePhone, null, password, AccountCenter.NewInstance().getToken()), callback);
        } else {
            new ApiExecutor<HttpResult>(context).enqueue(userApi.changePassword(AccountCenter.NewInstance().getUserId(), mobilePhone, password, AccountCenter.NewInstance().getToken()), callback);
        }
    }

    /**
     * Sends only the email, with the stored user id and token.
     */
    public static void bindEmail(Context context, String mobilePhone, String password, String email, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.bindEmail(AccountCenter.NewInstance().getUserId(), email, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sends the three strings with no stored id or token, so it can run before anyone signs in.
     */
    public static void verifyAccount(Context context, String randomWord, String signature, String match, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.checkUserPassword(randomWord, signature, match), callback);
    }

    /**
     * Blocks and returns the integer body of a 200 reply. Without an account, after an exception,
     * or on any other status it returns 0. A null body fails to unbox inside the try and also
     * gives 0.
     */
    public static int getGameRecordCount(Long roomId) {
        AccountCenter user = AccountCenter.NewInstance();
        if (user != null) {
            try {
                Response<Integer> response = WebApi.userApi.getFriendNewRequestCount(user.getUserId(), roomId, user.getToken()).execute();
                if (response.isSuccessful() && response.code() == 200) {
                    return response.body();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Sends nothing when the user id is 0 and returns an empty list. Otherwise it blocks and
     * returns the 200 body as is.
     */
    public static List<HistoryInto> getHistoryList(Context context) {
        AccountCenter user = AccountCenter.NewInstance();
        if (user.getUserId() != 0L) {
            Response<List<HistoryInto>> response = new ApiExecutor<List<HistoryInto>>(context).execute(WebApi.userApi.getGameRecords(user.getUserId(), user.getToken()));
            if (response != null && response.code() == 200) {
                return response.body();
            }
        }

        return new ArrayList<>();
    }

    /**
     * Fetches the thanks JSON from a fixed storage URL with HttpRequest, not Retrofit. Network
     * errors, bad JSON and a null parse result all give a new, empty GetThanks, so the result is
     * never null.
     */
    public static GetThanks getThanksListFromCdn() {
        GetThanks thanks;
        try {
            // Five random characters are added as a query string, so each fetch uses a different
            // URL and a cache cannot serve an old copy.
            String url = ServerHost.url("https://s3.amazonaws.com/example-region/001/" + "thanksList.json?" + ToastUtils2.randomString(5));
            String response = HttpRequest.get(url).accept("application/json").body();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass passes the full target type to Gson.
            thanks = gson.fromJson(response, new TypeToken<GetThanks>() {
            }.getType());
            if (thanks != null) {
                return thanks;
            }
        } catch (Exception e) {
            Log.e("WebApi", e.toString());
        }

        thanks = new GetThanks();
        return thanks;
    }

    /**
     * Fire-and-forget. A received notice is stored through PreferenceHelper.setNotice, and errors
     * are only logged.
     */
    public static void loadNotice(Context context) {
        new ApiExecutor<Notice>(context).enqueue(userApi.getNotice(), new ApiCallback<Notice>() {
            @Override
            public void onSuccess(Notice notice) {
                handleNotice(notice);
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("WebApi", errorMsg == null ? "null == 22222" : errorMsg);
            }

            // A null notice is logged and not stored, so the notice saved earlier stays in
            // preferences.
            public void handleNotice(Notice notice) {
                Log.e("WebApi", notice == null ? "null == 111" : notice.getNotice());

                if (notice != null) {
                    PreferenceHelper.getInstance().setNotice(notice);
                }
            }
        });
    }

    /**
     * Requests a chat token for the stored user. friendId is sent along with it.
     */
    public static void getRongToken(Context context, long friendId, ApiCallback<RongToken> callback) {
        new ApiExecutor<RongToken>(context).enqueue(userApi.getRongToken(AccountCenter.NewInstance().getUserId(), friendId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sends statusServer with the stored id and token, and delivers the status result to the
     * callback.
     */
    public static void loadUserStatus(Context context, String statusServer, String friendId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.getUserStatus(AccountCenter.NewInstance().getUserId(), statusServer, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Changes the stored user's nickname on the server. The local account copy is not updated
     * here.
     */
    public static void setUserNickname(Context context, String nickname, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.setNickname(AccountCenter.NewInstance().getUserId(), nickname, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sends only the cdkey value, with no stored id or token.
     */
    public static void sendForgetPasswordEmail(Context context, String cdkey, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.sendForgetPasswordEmail(cdkey), callback);
    }

    /**
     * Blocking version of loadVisitorCenter that uses getVisitor. Returns the body of a 200 reply,
     * otherwise null, with exceptions printed.
     */
    public static VisitorCenter getVisitorCenter(String nickname, int region) {
        VisitorCenter user = null;

        try {
            Response<VisitorCenter> response = userApi.getVisitor(nickname, region).execute();
            if (response.isSuccessful() && response.code() == 200) {
                user = response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return user;
    }

    /**
     * Asynchronous guest lookup for nickname and region through getVisitorInfo.
     */
    public static void loadVisitorCenter(Context context, String nickname, int region, ApiCallback<VisitorCenter> callback) {
        new ApiExecutor<VisitorCenter>(context).enqueue(userApi.getVisitorInfo(nickname, region), callback);
    }

    /**
     * Blocks. The body is returned only for HTTP 200. Any other status or an exception leaves the
     * result null.
     */
    public static List<Black> getBlackList() {
        // null when the list could not be fetched, so the stored list stays
        List<Black> blockBlackList = null;

        try {
            Response<List<Black>> response = userApi.getBlackers(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                blockBlackList = response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return blockBlackList;
    }

    /**
     * Removes friendId from the stored user's block list through removeBlacker.
     */
    public static void unblockFriend(Context context, long friendId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.removeBlacker(AccountCenter.NewInstance().getUserId(), friendId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Clears visit history involving friendId for the stored user.
     */
    public static void clearVisitorHistory(Context context, long friendId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.clearVisitorHistory(AccountCenter.NewInstance().getUserId(), friendId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks and returns the raw HTTP status of the upload, so callers compare it with 200
     * themselves.
     */
    public static int uploadVisitorCache(List<UploadCache> entities) {
        // The value 400 is returned only when the request throws before any status is known.
        int code = 400;

        try {
            Response<HttpResult> response = userApi.uploadGameHistories(AccountCenter.NewInstance().getUserId(), entities, AccountCenter.NewInstance().getToken()).execute();

            code = response.isSuccessful() && response.code() == 200 ? response.code() : response.code();
        } catch (Exception e) {
        }

        return code;
    }


    /**
     * Uses the guest identity from VisitorCenter, not AccountCenter. Returns the body of a 200
     * reply, otherwise the new empty list created here.
     */
    public static List<VisitorCache> getVisitorCacheList(String nickname) {
        List<VisitorCache> visitorCacheList = new ArrayList<>();

        try {
            Response<List<VisitorCache>> response = userApi.getVisitorHistories(VisitorCenter.newInstance().getUserId(), nickname, VisitorCenter.newInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                visitorCacheList = response.body();
            }
        } catch (Exception e) {
        }

        return visitorCacheList;
    }

    /**
     * Reports play time for taskId. isDaily is passed through to pick the daily or the other kind
     * of task.
     */
    public static void getTimeTask(Context context, int taskId, Boolean isDaily, ApiCallback<TimeTask> callback) {
        new ApiExecutor<TimeTask>(context).enqueue(userApi.reportInGameTime(AccountCenter.NewInstance().getUserId(), taskId, isDaily, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * The try only covers building the call and handing it to ApiExecutor. Exceptions raised there
     * are printed and this method does not invoke the callback.
     */
    public static void buyVip(Context context, BuyVipParam buyVipParam, ApiCallback<HttpResponse<BuyVipType>> callback) {
        try {
            // Sends buyVipParam with the stored id, a fixed free label and the token. The envelope
            // with BuyVipType goes to the callback.
            new ApiExecutor<HttpResponse<BuyVipType>>(context).enqueue(userApi.rechargeUser(buyVipParam, AccountCenter.NewInstance().getUserId(), "free", AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as buyVip, but through rechargeDiamonds, with the Diamond result wrapped in the
     * envelope.
     */
    public static void buyDiamond(Context context, BuyVipParam buyVipParam, ApiCallback<HttpResponse<Diamond>> callback) {
        try {
            new ApiExecutor<HttpResponse<Diamond>>(context).enqueue(userApi.rechargeDiamonds(buyVipParam, AccountCenter.NewInstance().getUserId(), "free", AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends vipTypeId to rechargeFree for the stored user. The BuyVipType envelope arrives in the
     * callback.
     */
    public static void getVipTypeById(Context context, String vipTypeId, ApiCallback<HttpResponse<BuyVipType>> callback) {
        try {
            new ApiExecutor<HttpResponse<BuyVipType>>(context).enqueue(userApi.rechargeFree(AccountCenter.NewInstance().getUserId(), vipTypeId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the list of diamond products for the stored user.
     */
    public static void getDiamondPrices(Context context, ApiCallback<HttpResponse<List<DiamondPrice>>> callback) {
        try {
            new ApiExecutor<HttpResponse<List<DiamondPrice>>>(context).enqueue(userApi.getDiamondProducts(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends buyVipParam's sibling type BroadcastParam with the stored id and token. Only
     * exceptions raised during submission are caught here.
     */
    public static void sendBroadcast(Context context, BroadcastParam broadcastParam, ApiCallback<HttpResult> callback) {
        try {
            new ApiExecutor<HttpResult>(context).enqueue(userApi.sendBroadcast(broadcastParam, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Buys a speaker of the given type and sends content with it. The BuySpeakerType envelope
     * arrives in the callback.
     */
    public static void buySpeaker(Context context, String type, String content, ApiCallback<HttpResponse<BuySpeakerType>> callback) {
        try {
            new ApiExecutor<HttpResponse<BuySpeakerType>>(context).enqueue(userApi.buySpeaker(AccountCenter.NewInstance().getUserId(), type, content, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims the reward for a watched video ad for the stored user.
     */
    public static void getVideoAdReward(Context context, ApiCallback<HttpResponse<VideoAdReward>> callback) {
        try {
            new ApiExecutor<HttpResponse<VideoAdReward>>(context).enqueue(userApi.claimVideoReward(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends no user id or token, so the price map can be loaded before sign-in.
     */
    public static void getVipPrices(Context context, ApiCallback<HttpResponse<Map<String, VipPrice>>> callback) {
        try {
            new ApiExecutor<HttpResponse<Map<String, VipPrice>>>(context).enqueue(userApi.getVipProducts(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks how VIP prices should be shown for targetId, sending the fixed free label as well.
     */
    public static void getVipPriceDisplay(Context context, long targetId, ApiCallback<HttpResponse<VipPriceDisplay>> callback) {
        try {
            new ApiExecutor<HttpResponse<VipPriceDisplay>>(context).enqueue(userApi.getVipDisplay(AccountCenter.NewInstance().getUserId(), "free", targetId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pays for vipTypeId through the pay endpoint with the stored credentials.
     */
    public static void buyVipType(Context context, String vipTypeId, ApiCallback<HttpResponse<BuyVipType>> callback) {
        try {
            new ApiExecutor<HttpResponse<BuyVipType>>(context).enqueue(userApi.pay(AccountCenter.NewInstance().getUserId(), vipTypeId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks. Sends minigameId and the stored token only. Returns the PropsMall for HTTP 200 and
     * envelope code 1, otherwise null, including after a null body throws.
     */
    public static PropsMall getPropsMall(String minigameId) {
        PropsMall mall = null;

        try {
            Response<HttpResponse<PropsMall>> response = propsApi.getPropsShop(minigameId, AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    mall = response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return mall;
    }

    /**
     * Blocks and starts from an empty list, which is what callers get on failure. The channel
     * value sent is the special channel id when the build's channel_id resource equals it,
     * otherwise "all".
     */
    public static List<PropsItem> getPropsItems(String minigameId) {
        List<PropsItem> mall = new ArrayList<PropsItem>();

        try {
            String channelId = "all";

            // The channel is read from the app's string resources through App.getContext(), so
            // this depends on the application context being set.
            if ("ninestore".equals(App.getContext().getString(R.string.channel_id))) {
                channelId = "ninestore";
            }

            Response<HttpResponse<List<PropsItem>>> response = propsApi.getProps(AccountCenter.NewInstance().getUserId(), minigameId, channelId, AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    mall = response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return mall;
    }

    /**
     * Submits buyPropsParam for the stored user through propsApi.
     */
    public static void buyProps(Context context, BuyPropsParam buyPropsParam, ApiCallback<HttpResponse<BuyPropsResult>> callback) {
        try {
            new ApiExecutor<HttpResponse<BuyPropsResult>>(context).enqueue(propsApi.buyProps(AccountCenter.NewInstance().getUserId(), buyPropsParam, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks. It sends the last seen mail id stored under MAIL_MESSAGE_ID followed by the user id,
     * default 0, so each account on the device keeps its own cursor. For user 42 the key is the
     * constant followed by "42". Returns an empty list on failure.
     */
    public static List<MailMessage> getMailMessages() {
        List<MailMessage> mail = new ArrayList<>();
        try {
            Response<HttpResponse<List<MailMessage>>> response = mailApi.getMails(AccountCenter.NewInstance().getUserId(), PreferenceHelper.getInstance().getLong(StringConstant.MAIL_MESSAGE_ID + AccountCenter.NewInstance().getUserId(), 0L), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    mail = response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return mail;
    }

    /**
     * Deletes mail id for the stored user through mailApi.
     */
    public static void deleteMail(Context context, long id, ApiCallback<HttpResult> callback) {
        try {
            new ApiExecutor<HttpResult>(context).enqueue(mailApi.deleteMail(AccountCenter.NewInstance().getUserId(), id, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks mail id as read on the server.
     */
    public static void readMail(Context context, long id, ApiCallback<HttpResult> callback) {
        try {
            new ApiExecutor<HttpResult>(context).enqueue(mailApi.markMailRead(AccountCenter.NewInstance().getUserId(), id, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims the attachment of messageId. The reward arrives as a map of names to amounts.
     */
    public static void getMailReward(Context context, long messageId, ApiCallback<HttpResponse<Map<String, Long>>> callback) {
        try {
            new ApiExecutor<HttpResponse<Map<String, Long>>>(context).enqueue(mailApi.getMailAttachment(AccountCenter.NewInstance().getUserId(), messageId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is a map with cdkey and the user id turned into a String. The token goes
     * separately.
     */
    public static void redeemCdkey(Context context, String cdkey, ApiCallback<HttpResponse<Attachment>> callback) {
        try {
            Map<String, String> request = new HashMap<>();
            request.put("cdkey", cdkey);
            request.put("userId", String.valueOf(AccountCenter.NewInstance().getUserId()));

            new ApiExecutor<HttpResponse<Attachment>>(context).enqueue(userApi.receiveCdkey(request, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads super-player products for minigameId through gameApi, grouped as lists under string
     * keys.
     */
    public static void getVipPriceMap(Context context, String minigameId, ApiCallback<HttpResponse<Map<String, List<VipPrice>>>> callback) {
        try {
            new ApiExecutor<HttpResponse<Map<String, List<VipPrice>>>>(context).enqueue(gameApi.getSuperPlayerProducts(AccountCenter.NewInstance().getUserId(), minigameId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls rechargeSuperPlayerFree for minigameId and delivers the SuperPlayer envelope.
     */
    public static void getSuperPlayer(Context context, String minigameId, ApiCallback<HttpResponse<SuperPlayer>> callback) {
        try {
            new ApiExecutor<HttpResponse<SuperPlayer>>(context).enqueue(gameApi.rechargeSuperPlayerFree(AccountCenter.NewInstance().getUserId(), minigameId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Buys super-player status with buyVipParam and the fixed free label.
     */
    public static void buySuperPlayer(Context context, BuyVipParam buyVipParam, ApiCallback<HttpResponse<SuperPlayer>> callback) {
        try {
            new ApiExecutor<HttpResponse<SuperPlayer>>(context).enqueue(gameApi.buySuperPlayer(AccountCenter.NewInstance().getUserId(), buyVipParam, "free", AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every super-player entry for the stored user, keyed by string.
     */
    public static void getSuperPlayerMap(Context context, ApiCallback<HttpResponse<Map<String, SuperPlayer>>> callback) {
        try {
            new ApiExecutor<HttpResponse<Map<String, SuperPlayer>>>(context).enqueue(gameApi.getSuperPlayers(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks and returns null on failure. The id sent is the tribe id when tab is "clan" and the
     * user id otherwise, while the token is always the account's. For example, tab "clan" with
     * tribe 77 sends 77.
     */
    public static RankResponse getRankList(String startDate, String endDate, String navlist, String minigameId, String tab, int skip, int limit) {
        RankResponse rank = null;

        try {
            // A null tab throws here. The empty catch then makes the method return null.
            long userId = tab.equals("clan") ? TribeCenter.shareInstance().getTribeId() : AccountCenter.NewInstance().getUserId();
            Response<HttpResponse<RankResponse>> response = userApi.getRanking(userId, AccountCenter.NewInstance().getToken(), startDate, endDate, navlist, minigameId, tab, skip, limit).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    rank = response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return rank;
    }

    /**
     * Blocks. The bundled realms-server-list.json asset is read only when the request throws. A
     * reply with a non-200 status or a code other than 1 gives an empty list, not the asset.
     */
    public static List<Realms> getRealmsList() {
        List<Realms> realms;

        try {
            // Sends the language, the channel choice and the literal string "token". No user
            // identity is involved.
            Response<HttpResponse<List<Realms>>> response = gameApi.getGameList(ToastUtils2.getLanguage(), "ninestore".equals(App.getContext().getString(R.string.channel_id)) ? "ninestore" : "all", "token").execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    realms = response.body().getData();
                } else {
                    realms = new ArrayList<>();
                }
            } else {
                realms = new ArrayList<>();
            }
        } catch (Exception e) {
            try {
                // A missing asset or bad JSON ends in the inner catch, so the method returns an
                // empty list rather than throwing.
                String json = ConfigApi.readStream(App.getContext().getAssets().open("realms-server-list.json"));
                Gson gson = new Gson();
                realms = gson.fromJson(json, new TypeToken<List<Realms>>() {
                }.getType());
                if (realms == null) {
                    realms = new ArrayList<>();
                }
            } catch (Exception ex) {
                realms = new ArrayList<>();
            }
        }

        return realms;
    }

    /**
     * Sends feedback text for the stored user.
     */
    public static void submitFeedback(Context context, String content, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.submitFeedback(AccountCenter.NewInstance().getUserId(), content, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Picks the guest id when PreferenceHelper says the session is a guest, otherwise the account
     * id. No token is sent. Returns an empty list on failure.
     */
    public static List<ActivityTab> getActivityTabs() {
        List<ActivityTab> activities = new ArrayList<ActivityTab>();

        try {
            long userId = PreferenceHelper.getInstance().isVisitor() ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId();
            String channelId = "ninestore".equals(App.getContext().getString(R.string.channel_id)) ? "ninestore" : "all";
            Response<HttpResponse<List<ActivityTab>>> response = activityApi.getActivities(ToastUtils2.getLanguage(), userId, channelId).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    activities = response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return activities;
    }

    /**
     * Same channel rule and literal "token" as getRealmsList. Returns the server map, keyed by
     * string, or an empty HashMap on failure.
     */
    public static Map<String, PropsItem> getPropsMap() {
        Map<String, PropsItem> stringPropsItemMap = new HashMap<>();

        try {
            Response<HttpResponse<Map<String, PropsItem>>> response = propsApi.getPropsList(ToastUtils2.getLanguage(), "ninestore".equals(App.getContext().getString(R.string.channel_id)) ? "ninestore" : "all", "token").execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    stringPropsItemMap = response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return stringPropsItemMap;
    }

    /**
     * Blocks and never returns null. It returns the server envelope on success, otherwise a new
     * envelope whose code describes the failure, so callers read getCode() to tell the cases
     * apart.
     */
    public static HttpResponse<MiniGameToken> getMiniGameToken(String roomId) {
        HttpResponse<MiniGameToken> response = null;

        try {
            long userId;
            String token;
            // Guests enter with their VisitorCenter id and token, accounts with AccountCenter's.
            boolean visitor = PreferenceHelper.getInstance().isVisitor();
            if (visitor) {
                userId = VisitorCenter.newInstance().getUserId();
                token = VisitorCenter.newInstance().getToken();
            } else {
                userId = AccountCenter.NewInstance().getUserId();
                token = AccountCenter.NewInstance().getToken();
            }

            Response<HttpResponse<MiniGameToken>> httpResponse = gameApi.enterMiniGame(userId, roomId, token).execute();
            if (httpResponse.isSuccessful() && httpResponse.code() == 200) {
                if (httpResponse.body().getCode() == 1) {
                    response = httpResponse.body();
                } else {
                    response = new HttpResponse<MiniGameToken>();
                    // A 200 reply that the server rejects gets code 200 × 10 = 2000, and the
                    // server's own envelope code is dropped.
                    response.setCode(httpResponse.code() * 10);
                }
            } else {
                response = new HttpResponse<MiniGameToken>();
                // A failing HTTP status is multiplied the same way, so 404 becomes 4040 and 500
                // becomes 5000. These cannot collide with the codes from the catch block.
                response.setCode(httpResponse.code() * 10);
            }

        } catch (Exception e) {
            response = new HttpResponse<MiniGameToken>();
            String exception = e.toString();
            int errorCode = 0;
            // Matches on the exception's toString(), which holds the class name. A
            // SocketTimeoutException therefore maps to 1000008 and an UnknownHostException to
            // 1000009, and every other exception maps to 0.
            if (exception.contains("Timeout")) {
                errorCode = 1000008;
            }
            // Checked after the timeout test, so a text that contains both words ends as 1000009.
            if (exception.contains("UnknownHost")) {
                errorCode = 1000009;
            }

            response.setCode(errorCode);
        }

        return response;
    }

    public static HttpResponse<Dispatch> getDispatch(int blockId, String serverPasswd, boolean showToast) {
        String host;

        // both branches use the same dispatch host
        if (showToast) {
            host = ServerHost.url("http://dispatch.example:9902");
        } else {
            host = ServerHost.url("http://dispatch.example:9902");
        }

        // The returned envelope comes straight from requestDispatch, so the same code rules apply.
        HttpResponse<Dispatch> response = requestDispatch(host, blockId, serverPasswd);

        return response;
    }

    /**
     * Builds a one-off OkHttp client with a 2-second connect timeout and an 8-second read timeout,
     * and a Retrofit instance for host with the ApiInterceptor call adapter and Gson. It never
     * returns null. Unlike getMiniGameToken, a failing status is stored unchanged.
     */
    private static HttpResponse<Dispatch> requestDispatch(String host, int blockId, String serverPasswd) {
        HttpResponse<Dispatch> response;

        try {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.SECONDS)
                    .readTimeout(8, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(host)
                    .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            // This local variable hides the static userApi field, so the dispatch call goes to
            // host and not to the shared service.
            MultiplayerApi userApi = retrofit.create(MultiplayerApi.class);

            // Body fields: clz is blockId, rid is the region from AppSettings, name is the account
            // nickname, and ever is the stored engine version (default 0). serverPasswd is passed
            // as a separate argument.
            Map<String, Object> request = new HashMap<>();
            request.put("clz", blockId);
            request.put("rid", AppSettings.getInstance(App.getContext()).getRegionId());
            request.put("name", AccountCenter.NewInstance().getNickName());
            request.put("ever", PreferenceHelper.getInstance().getLong("blockManEngineVersion", 0L));

            Response<HttpResponse<Dispatch>> dispatchResponse = userApi.dispatch(request, AccountCenter.NewInstance().getUserId(), serverPasswd).execute();
            // A 200 reply with an empty body fails this test and becomes a fresh envelope with
            // code 200 and no data.
            if (dispatchResponse.isSuccessful() && dispatchResponse.code() == 200 && dispatchResponse.body() != null) {
                response = dispatchResponse.body();
            } else {
                response = new HttpResponse<Dispatch>();
                response.setCode(dispatchResponse.code());
            }
        } catch (Exception e) {
            response = new HttpResponse<Dispatch>();
            String exception = e.toString();
            int errorCode = 0;
            // Same string-based mapping as getMiniGameToken: 1000008 for a timeout, 1000009 for an
            // unknown host, otherwise 0.
            if (exception.contains("Timeout")) {
                errorCode = 1000008;
            }
            if (exception.contains("UnknownHost")) {
                errorCode = 1000009;
            }

            response.setCode(errorCode);
        }

        return response;
    }

    /**
     * Sends the device identifier from ToastUtils2.getImei for the stored user. Only a reply with
     * code 1 records it locally. Errors are logged and nothing is stored.
     */
    public static void syncImei(Context context) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.bindImei(AccountCenter.NewInstance().getUserId(), ToastUtils2.getImei(context), AccountCenter.NewInstance().getToken()), new ApiCallback<HttpResult>() {


            @Override
            public void onSuccess(HttpResult result) {
                handleResult(result);
            }

            protected void handleResult(HttpResult result) {
                if (result != null && result.getCode() == 1) {
                    Log.i("WebApi", new Gson().toJson(result));
                    // The key includes the user id, so each account on the device keeps its own
                    // record. The value is read again from context, which the anonymous callback
                    // keeps in memory until it runs.
                    PreferenceHelper.getInstance().putString("meImei" + AccountCenter.NewInstance().getUserId(), ToastUtils2.getImei(context));
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("WebApi", " onError " + errorMsg);
            }
        });
    }

    /**
     * Blocks. Returns the talent list for minigameId on HTTP 200 and code 1, otherwise an empty
     * list.
     */
    public static List<Talent> getTalents(String minigameId) {
        List<Talent> talents = new ArrayList<Talent>();

        try {
            Response<HttpResponse<List<Talent>>> response = talentApi.getTalents(minigameId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    talents = response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return talents;
    }

    /**
     * Upgrades the talent called name at checkpoint for the stored user.
     */
    public static void upgradeTalent(Context context, String checkpoint, String name, ApiCallback<HttpResponse<TalentUpgradeResult>> callback) {
        new ApiExecutor<HttpResponse<TalentUpgradeResult>>(context).enqueue(talentApi.upgradeTalent(checkpoint, AccountCenter.NewInstance().getUserId(), name, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Does nothing and returns null when the user id is 0. On success it stores the data as JSON
     * under cultivateCache and the fetch time under getEnergy before returning it. Any failure
     * returns null and leaves both preferences unchanged.
     */
    public static CultivateInfo getCultivateInfo() {
        CultivateInfo cultivate = null;

        if (AccountCenter.NewInstance().getUserId() != 0L) {
            try {
                Response<HttpResponse<CultivateInfo>> response = talentApi.getCultivateInfo(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().getCode() == 1) {
                        PreferenceHelper.getInstance().putLong("getEnergy", System.currentTimeMillis());
                        PreferenceHelper.getInstance().putString("cultivateCache", new Gson().toJson(response.body().getData()));
                        cultivate = response.body().getData();
                    }
                }
            } catch (Exception e) {

            }
        }

        return cultivate;
    }

    /**
     * Reads the current energy for the stored user.
     */
    public static void getEnergy(Context context, ApiCallback<HttpResponse<Energy>> callback) {
        new ApiExecutor<HttpResponse<Energy>>(context).enqueue(talentApi.getEnergy(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Spends currency on energy. The BuyEnergyResult envelope arrives in the callback.
     */
    public static void buyEnergy(Context context, ApiCallback<HttpResponse<BuyEnergyResult>> callback) {
        new ApiExecutor<HttpResponse<BuyEnergyResult>>(context).enqueue(talentApi.buyEnergy(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }


    /**
     * Blocks and returns null on failure, unlike getPropsItems, which returns an empty list. The
     * prices are fetched for targetId through getGiftPrices.
     */
    public static List<PropsItem> getPropsByUser(long targetId) {
        List<PropsItem> mall = null;

        try {
            Response<HttpResponse<List<PropsItem>>> response = talentApi.getGiftPrices(AccountCenter.NewInstance().getUserId(), targetId, AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    mall = response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return mall;
    }

    /**
     * A targetType of 1 sends the gift to one player: targetId is turned into a String and a fixed
     * 0 is passed as the next argument. Any other targetType uses sendGiftToGroup with no target.
     * Both include the region from AppSettings.
     */
    public static void buyPropsForFriend(Context context, String propsId, int targetType, String message, long targetId, ApiCallback<HttpResponse<BuyPropsResult>> callback) {
        if (targetType == 1) {
            new ApiExecutor<HttpResponse<BuyPropsResult>>(context).enqueue(talentApi.sendGift(AccountCenter.NewInstance().getUserId(), propsId, String.valueOf(targetId), 0L, AppSettings.getInstance(context).getRegionId(), AccountCenter.NewInstance().getToken()), callback);
        } else {
            new ApiExecutor<HttpResponse<BuyPropsResult>>(context).enqueue(talentApi.sendGiftToGroup(AccountCenter.NewInstance().getUserId(), propsId, AppSettings.getInstance(context).getRegionId(), AccountCenter.NewInstance().getToken()), callback);
        }
    }

    /**
     * Blocks. Returns the gifts for targetType on success, otherwise an empty list.
     */
    public static List<Gift> getGiftList(int targetType) {
        List<Gift> gifts = new ArrayList<Gift>();

        try {
            Response<HttpResponse<List<Gift>>> response = talentApi.getGifts(AccountCenter.NewInstance().getUserId(), targetType, AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    gifts = response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return gifts;
    }

    /**
     * Deletes the stored user's gift records on the server.
     */
    public static void deleteGifts(Context context, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(talentApi.deleteGifts(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks. Passes targetType, rank and range through. Returns null on failure.
     */
    public static GiftRanksResponse getGiftRanks(int targetType, int rank, String range) {
        GiftRanksResponse giftRanksResponse = null;

        try {
            Response<HttpResponse<GiftRanksResponse>> response = talentApi.getGiftRanks(AccountCenter.NewInstance().getUserId(), targetType, rank, range, AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    giftRanksResponse = response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return giftRanksResponse;
    }

    /**
     * Skipped for guests, since only accounts have a region to update. The region id comes from
     * AppSettings and the outcome goes to logCallback.
     */
    public static void reportUserDevice(Context context) {
        if (!PreferenceHelper.getInstance().isVisitor()) {
            new ApiExecutor<HttpResult>(context).enqueue(userApi.changeRegion(AccountCenter.NewInstance().getUserId(), AppSettings.getInstance(context).getRegionId(), AccountCenter.NewInstance().getToken()), logCallback);
        }
    }

    /**
     * Loads the daily task state as a plain HttpResult.
     */
    public static void getDailyTask(Context context, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.getDailyTask(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Declines the request from friendId. time is passed through with it.
     */
    public static void refuseFriendRequest(Context context, long friendId, long time, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.refuseFriendRequest(AccountCenter.NewInstance().getUserId(), friendId, time, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Deletes all friendIds in one request.
     */
    public static void deleteFriends(Context context, List<Long> friendIds, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.deleteFriends(friendIds, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks all userIds in one request.
     */
    public static void blockUsers(Context context, List<Long> userIds, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.blockUsers(AccountCenter.NewInstance().getUserId(), userIds, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sends message to targetId from the stored user.
     */
    public static void sendMessage(Context context, long targetId, String message, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.sendMessage(AccountCenter.NewInstance().getUserId(), targetId, message, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Stores the stored user's friend-request permission level.
     */
    public static void setPermission(Context context, int permission, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.changeFriendPermission(AccountCenter.NewInstance().getUserId(), permission, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Reads the permission level that setPermission writes.
     */
    public static void getAddFriendPermission(Context context, ApiCallback<HttpResponse<AddFriendPermission>> callback) {
        new ApiExecutor<HttpResponse<AddFriendPermission>>(context).enqueue(userApi.getFriendPermission(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Uses the tribe id held by TribeCenter. disbandTribeById sends the same quitClan call with an
     * explicit id.
     */
    public static void leaveTribe(Context context, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.quitClan(TribeCenter.shareInstance().getTribeId(), AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks. Passes keyword, type, page and size through. Returns null on failure.
     */
    public static List<Friend> searchFriendList(String keyword, int type, int page, int size) {
        List<Friend> friends = null;

        try {
            Response<HttpResponse<List<Friend>>> response = userApi.searchFriends(AccountCenter.NewInstance().getUserId(), keyword, type, page, size, AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    friends = response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return friends;
    }

    /**
     * Returns an empty list when the request fails or the data is missing, and null only when an
     * exception is thrown, for example on a null body. getGroupChats returns null on every kind of
     * failure.
     */
    public static List<GroupChat> getJoinedGroupChats() {
        List<GroupChat> groupChats = null;

        try {
            Response<HttpResponse<List<GroupChat>>> response = userApi.getGroupChats(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200 && response.body().getCode() == 1) {
                if (response.body().getData() != null) {
                    groupChats = response.body().getData();
                } else {
                    groupChats = new ArrayList<GroupChat>();
                }
            } else {
                groupChats = new ArrayList<GroupChat>();
            }
        } catch (Exception e) {

        }

        return groupChats;
    }

    /**
     * The bulletin text is sent in a map body under "content".
     */
    public static void postTribeBulletin(Context context, long tribeId, String content, ApiCallback<HttpResult> callback) {
        try {
            Map<String, String> request = new HashMap<>();
            request.put("content", content);

            new ApiExecutor<HttpResult>(context).enqueue(tribeApi.postClanBulletin(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), request), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps comment in a "content" map and posts it through getBulletinComments. The callback
     * receives the resulting list of comments.
     */
    public static void postBulletinComment(Context context, long bulletinId, String comment, ApiCallback<HttpResponse<List<TribeBulletinsComment>>> callback) {
        try {
            Map<String, String> request = new HashMap<>();
            request.put("content", comment);

            new ApiExecutor<HttpResponse<List<TribeBulletinsComment>>>(context).enqueue(tribeApi.getBulletinComments(bulletinId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), request), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a group chat with friendIds. The new GroupChat arrives in the envelope.
     */
    public static void createGroupChat(Context context, List<Long> friendIds, ApiCallback<HttpResponse<GroupChat>> callback) {
        new ApiExecutor<HttpResponse<GroupChat>>(context).enqueue(userApi.createGroupChat(AccountCenter.NewInstance().getUserId(), friendIds, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Leaves the group chat roomId.
     */
    public static void quitGroupChat(Context context, String roomId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.quitGroup(AccountCenter.NewInstance().getUserId(), roomId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sends the caller's request map as is. The new Tribe arrives in the envelope.
     */
    public static void createTribe(Context context, Map<String, Object> request, ApiCallback<HttpResponse<Tribe>> callback) {
        try {
            new ApiExecutor<HttpResponse<Tribe>>(context).enqueue(tribeApi.createClan(request, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds friendIds to roomId through joinGroup.
     */
    public static void addGroupMember(Context context, List<Long> friendIds, String roomId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.joinGroup(AccountCenter.NewInstance().getUserId(), friendIds, roomId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Renames roomId to name.
     */
    public static void setGroupName(Context context, String roomId, String name, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.renameGroup(AccountCenter.NewInstance().getUserId(), roomId, name, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Passes enabled to setGroupSearchable for roomId.
     */
    public static void setGroupOption(Context context, boolean enabled, String roomId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.setGroupSearchable(AccountCenter.NewInstance().getUserId(), enabled, roomId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Removes friendIds from roomId through kickFromGroup.
     */
    public static void removeGroupMember(Context context, List<Long> friendIds, String roomId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.kickFromGroup(AccountCenter.NewInstance().getUserId(), friendIds, roomId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sets the notice text of roomId.
     */
    public static void setGroupNotice(Context context, String roomId, String notice, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.setGroupNotice(AccountCenter.NewInstance().getUserId(), roomId, notice, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks but returns nothing. On success it stores the ranks as JSON with setMyGiftRanks, and
     * the fetch time under loadMeGiftRanks. Failures are printed and leave both values unchanged.
     */
    public static void loadMyGiftRanks() {
        try {
            Response<HttpResponse<MyGiftRanks>> response = talentApi.getGiftRanksOfUser(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    PreferenceHelper.getInstance().putLong("loadMeGiftRanks", System.currentTimeMillis());
                    PreferenceHelper.getInstance().setMyGiftRanks(new Gson().toJson(response.body().getData()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The code is sent in a map body under "code" to the receiveGift endpoint. The reward arrives
     * as a map of names to counts.
     */
    public static void exchangeCode(Context context, String code, ApiCallback<HttpResponse<Map<String, Integer>>> callback) {
        Map<String, String> request = new HashMap<>();
        request.put("code", code);

        new ApiExecutor<HttpResponse<Map<String, Integer>>>(context).enqueue(talentApi.receiveGift(AccountCenter.NewInstance().getUserId(), request, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sends the caller's request map to update tribeId. The updated Tribe arrives in the envelope.
     */
    public static void updateTribe(Context context, long tribeId, Map<String, Object> request, ApiCallback<HttpResponse<Tribe>> callback) {
        try {
            new ApiExecutor<HttpResponse<Tribe>>(context).enqueue(tribeApi.updateClan(tribeId, request, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes friendIds from tribeId in one batch.
     */
    public static void kickTribeMembers(Context context, long tribeId, List<Long> friendIds, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.kickFromClanBatch(tribeId, friendIds, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sends territoryData as the manor configuration of tribeId.
     */
    public static void updateTerritory(Context context, long tribeId, TribeTerritoryData territoryData, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.updateManorConfig(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), territoryData), callback);
    }

    /**
     * The role is turned into a Long through its String form so both values fit one Map<String,
     * Long>. For example, role 2 becomes 2L next to target.
     */
    public static void setTribeRole(Context context, long tribeId, int role, long targetId, ApiCallback<HttpResult> callback) {
        Map<String, Long> request = new HashMap<>();
        request.put("target", targetId);
        request.put("role", Long.parseLong(String.valueOf(role)));

        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.changeMemberRole(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), request), callback);
    }

    /**
     * ContributeParams carries gold, diamond and the AppSettings region as a String. The new
     * totals arrive as a map.
     */
    public static void contributeTribe(Context context, long tribeId, long gold, long diamond, ApiCallback<HttpResponse<Map<String, Long>>> callback) {
        ContributeParams params = new ContributeParams();
        params.setGold(gold);
        params.setDiamond(diamond);
        params.setRegion(String.valueOf(AppSettings.getInstance(context).getRegionId()));

        new ApiExecutor<HttpResponse<Map<String, Long>>>(context).enqueue(tribeApi.giveClanTribeMoney(tribeId, params, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks and asks for 20 records per page. Failed replies give an empty list. Only an
     * exception, such as a null body, leaves the result null.
     */
    public static List<TribeMember> getContributionRecords(long tribeId, int page) {
        List<TribeMember> tribeMembers = null;

        try {
            Response<HttpResponse<List<TribeMember>>> response = tribeApi.getContributionRecords(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), page, 20).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    if (response.body().getData() != null) {
                        tribeMembers = response.body().getData();
                    } else {
                        tribeMembers = new ArrayList<>();
                    }
                } else {
                    tribeMembers = new ArrayList<>();
                }
            } else {
                tribeMembers = new ArrayList<>();
            }
        } catch (Exception e) {

        }

        return tribeMembers;
    }

    /**
     * Blocks and never returns null. Every failure, the catch included, gives an empty list.
     */
    public static List<TribeMember> getContributionRank(long tribeId) {
        List<TribeMember> tribeMembers;

        try {
            Response<HttpResponse<List<TribeMember>>> response = tribeApi.getClanMoneyRank(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    if (response.body().getData() != null) {
                        tribeMembers = response.body().getData();
                    } else {
                        tribeMembers = new ArrayList<>();
                    }
                } else {
                    tribeMembers = new ArrayList<>();
                }
            } else {
                tribeMembers = new ArrayList<>();
            }
        } catch (Exception e) {
            tribeMembers = new ArrayList<>();
        }

        return tribeMembers;
    }

    /**
     * Blocks. When the server returns a member list, the locally stored tribe members are replaced
     * by it before it is returned. Any failure gives an empty list and leaves the local store
     * untouched.
     */
    public static List<TribeMember> loadTribeMembers(long tribeId) {
        List<TribeMember> tribeMembers;

        try {
            Response<HttpResponse<List<TribeMember>>> response = tribeApi.getClanMembers(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    if (response.body().getData() != null) {

                        // Clearing first means members who have left do not remain in the local
                        // store next to the new list.
                        TribeMemberManage.newInstance().removeTribeMember();
                        for (TribeMember temp : response.body().getData()) {
                            try {
                                // A member that fails to store is printed and skipped so the rest
                                // still get stored. The returned list still contains it.
                                TribeMemberManage.newInstance().addTribeMember(temp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        tribeMembers = response.body().getData();
                    } else {
                        tribeMembers = new ArrayList<>();
                    }
                } else {
                    tribeMembers = new ArrayList<>();
                }
            } else {
                tribeMembers = new ArrayList<>();
            }
        } catch (Exception e) {
            tribeMembers = new ArrayList<>();
        }

        return tribeMembers;
    }

    /**
     * Blocks. Returns the bulletins for tribeId on success, otherwise null.
     */
    public static TribeBulletins getTribeBulletins(long tribeId) {
        TribeBulletins tribeBulletins = null;

        try {
            Response<HttpResponse<TribeBulletins>> response = tribeApi.getClanBulletins(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    if (response.body().getData() != null) {
                        tribeBulletins = response.body().getData();
                    }
                }
            }
        } catch (Exception e) {

        }

        return tribeBulletins;
    }

    /**
     * Wraps the single Tribe from getMyClan in a one-element list. Returns null when the user has
     * no clan data or the request fails. Guests use their VisitorCenter credentials.
     */
    public static List<Tribe> getMyTribes() {
        List<Tribe> tribes = null;

        try {
            long userId;
            String token;
            boolean visitor = PreferenceHelper.getInstance().isVisitor();
            if (visitor) {
                userId = VisitorCenter.newInstance().getUserId();
                token = VisitorCenter.newInstance().getToken();
            } else {
                userId = AccountCenter.NewInstance().getUserId();
                token = AccountCenter.NewInstance().getToken();
            }

            Response<HttpResponse<Tribe>> response = tribeApi.getMyClan(userId, token).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    if (response.body().getData() != null) {
                        tribes = new ArrayList<Tribe>();
                        tribes.add(response.body().getData());
                    }
                }
            }
        } catch (Exception e) {

        }

        return tribes;
    }

    /**
     * Pages clan requests with page and limit for the stored user.
     */
    public static void getTribeNotifications(Context context, int page, int limit, ApiCallback<HttpResponse<List<TribeNotification>>> callback) {
        new ApiExecutor<HttpResponse<List<TribeNotification>>>(context).enqueue(tribeApi.getClanRequests(page, limit, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * A tribeId of -1 means the user's own clan: it is fetched through ApiExecutor and saved to
     * preferences. Any other id is fetched directly through getClanDetail. Every failure returns
     * null.
     */
    public static Tribe getTribeInfo(Context context, long tribeId) {
        Tribe tribe;

        try {
            Response<HttpResponse<Tribe>> response;
            if (tribeId == -1L) {
                response = new ApiExecutor<HttpResponse<Tribe>>(context).execute(tribeApi.getMyClan(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()));
            } else {
                response = tribeApi.getClanDetail(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            }

            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    tribe = response.body().getData();

                    // A tribe whose id is 0 counts as no tribe.
                    if (tribe != null && tribe.getId() == 0L)
                        tribe = null;

                    // Only the success path saves. When the reply has code 1 but the tribe has id
                    // 0, the saved value is null. Failures keep whatever was saved before.
                    if (tribeId == -1L) PreferenceHelper.getInstance().setMyTribe(tribe);
                } else {
                    tribe = null;
                }
            } else {
                tribe = null;
            }
        } catch (Exception e) {
            tribe = null;
        }

        return tribe;
    }

    /**
     * Loads count statistics for tribeId as a map of names to integers.
     */
    public static void getTribeStatsCount(Context context, long tribeId, ApiCallback<HttpResponse<Map<String, Integer>>> callback) {
        new ApiExecutor<HttpResponse<Map<String, Integer>>>(context).enqueue(tribeApi.getClanStats(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Hands leadership of the tribe in TribeCenter to targetId.
     */
    public static void transferTribeOwner(Context context, long targetId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.changeClanChief(TribeCenter.shareInstance().getTribeId(), AccountCenter.NewInstance().getUserId(), targetId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sends quitClan for the given tribeId, the same endpoint leaveTribe uses with TribeCenter's
     * id.
     */
    public static void disbandTribeById(Context context, long tribeId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.quitClan(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Same agreeClanRequest call as acceptTribeInvite.
     */
    public static void approveTribeApplyById(Context context, long tribeId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.agreeClanRequest(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Asks to join tribeId.
     */
    public static void applyTribe(Context context, long tribeId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.applyToClan(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Loads the managers of tribeId as TribeMember entries.
     */
    public static void getTribeManagers(Context context, long tribeId, ApiCallback<HttpResponse<List<TribeMember>>> callback) {
        new ApiExecutor<HttpResponse<List<TribeMember>>>(context).enqueue(tribeApi.getClanManagers(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Asynchronous form of the non-own branch of getTribeInfo, without its id-0 check.
     */
    public static void getTribeDetail(Context context, long tribeId, ApiCallback<HttpResponse<Tribe>> callback) {
        new ApiExecutor<HttpResponse<Tribe>>(context).enqueue(tribeApi.getClanDetail(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * The amount goes in a map body under "money" to giveClanMoneyBatch. The new balances arrive
     * as a map.
     */
    public static void updateTribeMoney(Context context, long tribeId, long money, ApiCallback<HttpResponse<Map<String, Long>>> callback) {
        Map<String, Long> request = new HashMap<>();
        request.put("money", money);

        new ApiExecutor<HttpResponse<Map<String, Long>>>(context).enqueue(tribeApi.giveClanMoneyBatch(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), request), callback);
    }

    /**
     * Opens the manor for the tribe in TribeCenter, paid with buyVipParam.
     */
    public static void buyTribeTicket(Context context, BuyVipParam buyVipParam, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.openManor(TribeCenter.shareInstance().getTribeId(), buyVipParam, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks. Unlike most list fetches it does not check the envelope code, only that the data is
     * non-null. Every failure gives an empty list.
     */
    public static List<RankingGroup> getRankingGroups() {
        List<RankingGroup> rankingGroups;

        try {
            Response<HttpResponse<List<RankingGroup>>> response = userApi.getRankingList(ToastUtils2.getLanguage(), AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getData() != null) {
                    rankingGroups = response.body().getData();
                } else {
                    rankingGroups = new ArrayList<>();
                }
            } else {
                rankingGroups = new ArrayList<>();
            }
        } catch (Exception e) {
            rankingGroups = new ArrayList<>();
        }

        return rankingGroups;
    }

    /**
     * Blocks. Returns the maps of targetId on code 1 with data, otherwise an empty list.
     */
    public static List<TribeMap> getTribeMaps(long targetId) {
        List<TribeMap> tribeMaps = new ArrayList<TribeMap>();

        try {
            Response<HttpResponse<List<TribeMap>>> response = tribeApi.getClanMaps(targetId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    tribeMaps = response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tribeMaps;
    }

    /**
     * The callback serves both as the progress listener for ProgressRequestBody and as the
     * completion callback passed straight to Retrofit's enqueue. ApiExecutor is not involved. The
     * request uses a dedicated client with 500-second timeouts so that large files are not cut
     * off.
     */
    public static void uploadTribeMap(File zipFile, String mapName, ProgressCallback<HttpResponse<UploadTribeMapResult>> callback) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), zipFile);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, callback);
        // The multipart field is named file and the upload is named mapName plus .zip. For
        // example, mapName "castle" is sent as castle.zip.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", mapName + ".zip", progressRequestBody);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(500, TimeUnit.SECONDS)
                .readTimeout(500, TimeUnit.SECONDS)
                .build();

        String host;
        String channelName = "chinaQqdownload";
        if (channelName.toLowerCase().contains("envtest")) {
            host = ServerHost.url("http://dev.example:8946");
        } else {
            host = ServerHost.url("http://upload.example");
        }

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(host)
                .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        // Local proxy that hides the static userApi field, so the upload goes to the host chosen
        // above.
        MultiplayerApi userApi = retrofit.create(MultiplayerApi.class);

        // The tribe id comes from TribeCenter, not from the caller.
        userApi.uploadTribeMap(TribeCenter.shareInstance().getTribeId(), body, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).enqueue(callback);

    }

    /**
     * Sends useTribeMap with targetId first and mapId second, the same request as useTribeMapById.
     */
    public static void joinTribeMap(Context context, long mapId, long targetId, ApiCallback<HttpResponse<List<TribeMap>>> callback) {
        new ApiExecutor<HttpResponse<List<TribeMap>>>(context).enqueue(tribeApi.useTribeMap(targetId, mapId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Identical request to joinTribeMap: targetId, then mapId, then the stored credentials.
     */
    public static void useTribeMapById(Context context, long mapId, long targetId, ApiCallback<HttpResponse<List<TribeMap>>> callback) {
        new ApiExecutor<HttpResponse<List<TribeMap>>>(context).enqueue(tribeApi.useTribeMap(targetId, mapId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks. Returns non-null data from a 200 reply without checking the envelope code, otherwise
     * null.
     */
    public static TribeTerritoryData getTerritoryData(long targetId) {
        TribeTerritoryData tribeTerritoryData = null;

        try {
            Response<HttpResponse<TribeTerritoryData>> response = tribeApi.getManorDetails(targetId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getData() != null) {
                    tribeTerritoryData = response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return tribeTerritoryData;
    }

    /**
     * Loads the maps of the tribe in TribeCenter.
     */
    public static void getTribeMapList(Context context, long mapId, ApiCallback<HttpResponse<List<TribeMap>>> callback) {
        new ApiExecutor<HttpResponse<List<TribeMap>>>(context).enqueue(tribeApi.getClanMaps(TribeCenter.shareInstance().getTribeId(), AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks and returns the whole envelope so the caller can read its code, or null when the
     * status is not 200, the body is empty, or the request throws. currentIdParam is passed
     * through with the TribeCenter tribe id.
     */
    public static HttpResponse<List<TribeMap>> getPublishedTribeMaps(long currentIdParam) {
        HttpResponse<List<TribeMap>> response;

        try {
            Response<HttpResponse<List<TribeMap>>> httpResponse = tribeApi.getPublishedMaps(TribeCenter.shareInstance().getTribeId(), currentIdParam, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();

            if (httpResponse.isSuccessful() && httpResponse.code() == 200 && httpResponse.body() != null) {
                response = httpResponse.body();
            } else {
                response = null;
            }
        } catch (Exception e) {
            response = null;
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Blocks. Returns the donation price list when the data is present, otherwise the empty list
     * created here.
     */
    public static List<VipPrice> getDonatePrices() {
        List<VipPrice> priceList = new ArrayList<VipPrice>();

        try {
            Response<HttpResponse<List<VipPrice>>> response = tribeApi.getDonatePrice(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200
                    && response.body() != null && response.body().getData() != null) {
                priceList = response.body().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return priceList;
    }

    /**
     * Enters the manor of the tribe in TribeCenter and never returns null. Failures use the same
     * codes as requestDispatch: the raw HTTP status, or 1000008, 1000009 or 0 after an exception.
     */
    public static HttpResponse<EnterTerritoryResult> enterTerritory() {
        HttpResponse<EnterTerritoryResult> response;

        try {
            Response<HttpResponse<EnterTerritoryResult>> httpResponse = tribeApi.enterManor(TribeCenter.shareInstance().getTribeId(), AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (httpResponse.isSuccessful() && httpResponse.code() == 200 && httpResponse.body() != null) {
                response = httpResponse.body();
            } else {
                response = new HttpResponse<EnterTerritoryResult>();
                response.setCode(httpResponse.code());
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = new HttpResponse<EnterTerritoryResult>();
            String exception = e.toString();
            int errorCode = 0;
            if (exception.contains("Timeout")) {
                errorCode = 1000008;
            }
            if (exception.contains("UnknownHost")) {
                errorCode = 1000009;
            }
            response.setCode(errorCode);
        }

        return response;
    }

    /**
     * On a 200 reply with data, the value is stored as JSON before it is returned. Any failure
     * returns the value saved earlier by PreferenceHelper, so an offline start still uses the last
     * known versions.
     */
    public static GameVersionSupport getGameVersionSupport() {
        try {
            Response<HttpResponse<GameVersionSupport>> response = userApi.getGameSupportVersions(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200
                    && response.body() != null && response.body().getData() != null) {
                PreferenceHelper.getInstance().setGameVersionSupport(new Gson().toJson(response.body().getData()));
                return response.body().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return PreferenceHelper.getInstance().getGameVersionSupport();
    }

    /**
     * Blocks. Returns the LatestVersion data of a 200 reply, otherwise null.
     */
    public static LatestVersion getLatestVersion() {
        try {
            Response<HttpResponse<LatestVersion>> response = userApi.getAppVersion(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200
                    && response.body() != null && response.body().getData() != null) {

                return response.body().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * On success the map is stored as JSON, with the fetch time under loadMiniGameIntroduction.
     * The bundled miniGameIntroduction.json is used only when the request throws. A reply with a
     * non-200 status or a rejected envelope returns null.
     */
    public static Map<String, Map<String, MiniGameIntroduction>> getMiniGameIntroductions() {
        try {
            Response<HttpResponse<Map<String, Map<String, MiniGameIntroduction>>>> response = userApi.getMiniGameIntroduction(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200
                    && response.body() != null && response.body().getCode() == 1 && response.body().getData() != null) {
                PreferenceHelper.getInstance().setMiniGameIntroduction(new Gson().toJson(response.body().getData()));
                PreferenceHelper.getInstance().putLong("loadMiniGameIntroduction", System.currentTimeMillis());
                return response.body().getData();
            }
        } catch (Exception e) {
            try {
                String json = ConfigApi.readStream(App.getContext().getAssets().open("miniGameIntroduction.json"));
                Gson gson = new Gson();
                return gson.fromJson(json, new TypeToken<Map<String, Map<String, MiniGameIntroduction>>>() {
                }.getType());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Same pattern as getMiniGameIntroductions. Success is stored with a loadThanksList timestamp.
     * Only an exception leads to the bundled thanksList.json, and other failures return null.
     */
    public static List<ThanksList> getThanksList() {
        try {
            Response<HttpResponse<List<ThanksList>>> response = userApi.getThanksList(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200
                    && response.body() != null && response.body().getCode() == 1 && response.body().getData() != null) {
                PreferenceHelper.getInstance().setThanksList(new Gson().toJson(response.body().getData()));
                PreferenceHelper.getInstance().putLong("loadThanksList", System.currentTimeMillis());
                return response.body().getData();
            }
        } catch (Exception e) {
            try {
                String json = ConfigApi.readStream(App.getContext().getAssets().open("thanksList.json"));
                Gson gson = new Gson();
                return gson.fromJson(json, new TypeToken<List<ThanksList>>() {
                }.getType());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Sends only the user id. Any failure returns ConfigApi.getDefaultRegionList, so callers get
     * the built-in regions when offline.
     */
    public static List<Region> getRegionList() {
        try {
            Response<HttpResponse<RegionList>> response = userApi.getServerList(AccountCenter.NewInstance().getUserId()).execute();
            if (response.isSuccessful() && response.code() == 200
                    && response.body() != null && response.body().getCode() == 1 && response.body().getData() != null) {
                return response.body().getData().getRegionList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ConfigApi.getDefaultRegionList(App.getContext());
    }

    /**
     * Unlike the two methods above, every failure, thrown or not, falls through to
     * ConfigApi.loadSuperPlayerPage. Null is returned only if that fallback also throws.
     */
    public static Map<String, Map<String, List<SuperPlayerPage>>> getSuperPlayerPages() {
        try {
            Response<HttpResponse<Map<String, Map<String, List<SuperPlayerPage>>>>> response = userApi.getSuperPlayerPages(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200
                    && response.body() != null && response.body().getCode() == 1 && response.body().getData() != null) {
                PreferenceHelper.getInstance().setSuperPlayerPage(new Gson().toJson(response.body().getData()));
                PreferenceHelper.getInstance().putLong("loadSuperPlayerPage", System.currentTimeMillis());
                return response.body().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Map<String, List<SuperPlayerPage>>> response = null;
        try {
            response = ConfigApi.loadSuperPlayerPage("superPlayerPage");
        } catch (Exception e) {

        }

        return response;
    }

    /**
     * Blocks. Returns the tribes matching keyword, otherwise an empty list.
     */
    public static List<Tribe> searchTribes(String keyword) {
        try {
            Response<HttpResponse<List<Tribe>>> response = tribeApi.searchTribes(keyword, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<Tribe>();
    }

    /**
     * Blocks and sends the language for localised chest data. Returns an empty list on failure.
     */
    public static List<Chest> getChests() {
        try {
            Response<HttpResponse<List<Chest>>> response = propsApi.getChests(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), ToastUtils2.getLanguage()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<Chest>();
    }

    /**
     * Opens chest id. The ChestReward envelope arrives in the callback.
     */
    public static void openChest(Context context, String id, ApiCallback<HttpResponse<ChestReward>> callback) {
        new ApiExecutor<HttpResponse<ChestReward>>(context).enqueue(propsApi.openChest(id, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Fire-and-forget. A reply with code 1 and data stores the create and upload prices, the two
     * territory flags, and the fetch time under loadTribeConfig. Errors are ignored, so earlier
     * values stay in place.
     */
    public static void loadTribeConfig(Context context) {
        new ApiExecutor<HttpResponse<TribeConfig>>(context).enqueue(userApi.getClanConfig(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), new ApiCallback<HttpResponse<TribeConfig>>() {


            @Override
            public void onSuccess(HttpResponse<TribeConfig> response) {
                handleTribeConfig(response);
            }

            @Override
            public void onError(String errorMsg) {
            }

            public void handleTribeConfig(HttpResponse<TribeConfig> response) {
                if (response != null && response.getCode() == 1 && response.getData() != null) {
                    TribeConfig data = response.getData();
                    PreferenceHelper.getInstance().putLong("tribe_create_price", data.getTribeCreatePrice());
                    PreferenceHelper.getInstance().putLong("tribe_map_upload_price", data.getTribeMapUploadPrice());
                    PreferenceHelper.getInstance().putBoolean("can_use_territory_manage", data.isCanUseTerritoryManage());
                    PreferenceHelper.getInstance().putBoolean("tribe_enable_territory", data.isEnableTerritory());
                    PreferenceHelper.getInstance().putLong("loadTribeConfig", System.currentTimeMillis());
                }
            }
        });
    }

    /**
     * Loads a short form of the stored user's tribe details as a plain HttpResult.
     */
    public static void getTribeDetailSimple(Context context, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.getTribeDetailSimple(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Passes disturb to setGroupDoNotDisturb for roomId.
     */
    public static void setGroupMute(Context context, boolean disturb, String roomId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.setGroupDoNotDisturb(AccountCenter.NewInstance().getUserId(), disturb, roomId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Calls the same changePassword endpoint as bindAccount's second branch, with email and
     * randomWord in the phone and password positions.
     */
    public static void updateUserPassword(Context context, String email, String randomWord, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.changePassword(AccountCenter.NewInstance().getUserId(), email, randomWord, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sets the stored user's alias inside roomId.
     */
    public static void setGroupAlias(Context context, String roomId, String alias, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.setGroupAlias(AccountCenter.NewInstance().getUserId(), roomId, alias, AccountCenter.NewInstance().getToken()), callback);
    }

    /** The user's group chats, or null when they could not be fetched. */
    public static List<GroupChat> getGroupChats() {
        List<GroupChat> groupChats;

        try {
            Response<HttpResponse<List<GroupChat>>> response = userApi.getGroupChats(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    // A code-1 reply without data counts as a successful fetch and gives an empty
                    // list, which callers can tell apart from the null returned on failure.
                    if (response.body().getData() != null) {
                        groupChats = response.body().getData();
                    } else {
                        groupChats = new ArrayList<GroupChat>();
                    }
                } else {
                    groupChats = null;
                }
            } else {
                groupChats = null;
            }
        } catch (Exception e) {
            groupChats = null;
        }

        return groupChats;
    }

    /**
     * Blocks and never returns null. Every failure gives an empty list. key and type are passed
     * through to searchGroups.
     */
    public static List<GroupChat> getGroupChatsByKeyword(String key, int type) {
        List<GroupChat> groupChats;
        try {
            Response<HttpResponse<List<GroupChat>>> response = userApi.searchGroups(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), key, type).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    if (response.body().getData() != null) {
                        groupChats = response.body().getData();
                    } else {
                        groupChats = new ArrayList<GroupChat>();
                    }
                } else {
                    groupChats = new ArrayList<GroupChat>();
                }
            } else {
                groupChats = new ArrayList<GroupChat>();
            }
        } catch (Exception e) {
            groupChats = new ArrayList<GroupChat>();
        }

        return groupChats;
    }

    /**
     * Blocks and never returns null. Every failure gives an empty price list.
     */
    public static List<VipPrice> getManorPrices() {
        List<VipPrice> prices;

        try {
            Response<HttpResponse<List<VipPrice>>> response = tribeApi.getManorPrices(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    if (response.body().getData() != null) {
                        prices = response.body().getData();
                    } else {
                        prices = new ArrayList<VipPrice>();
                    }
                } else {
                    prices = new ArrayList<VipPrice>();
                }
            } else {
                prices = new ArrayList<VipPrice>();
            }
        } catch (Exception e) {
            prices = new ArrayList<VipPrice>();
        }

        return prices;
    }

    /**
     * Donates to the manor of targetId with the fixed free label, the AppSettings region as a
     * String, and buyVipParam.
     */
    public static void buyTicket(Context context, long targetId, BuyVipParam buyVipParam, ApiCallback<HttpResponse<BuyTicketResult>> callback) {
        new ApiExecutor<HttpResponse<BuyTicketResult>>(context).enqueue(tribeApi.donateToManor(targetId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), "free", String.valueOf(AppSettings.getInstance(context).getRegionId()), buyVipParam), callback);
    }

    /**
     * Blocks and requests 20 records at a time, starting from currentId for territoryId. Never
     * returns null.
     */
    public static List<DonateTicketRecord> getDonateTicketRecords(long currentId, int territoryId) {
        List<DonateTicketRecord> ticketRecords;

        try {
            Response<HttpResponse<List<DonateTicketRecord>>> response = tribeApi.getDonateRecords(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), currentId, territoryId, 20).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    if (response.body().getData() != null) {
                        ticketRecords = response.body().getData();
                    } else {
                        ticketRecords = new ArrayList<DonateTicketRecord>();
                    }
                } else {
                    ticketRecords = new ArrayList<DonateTicketRecord>();
                }
            } else {
                ticketRecords = new ArrayList<DonateTicketRecord>();
            }
        } catch (Exception e) {
            ticketRecords = new ArrayList<DonateTicketRecord>();
        }

        return ticketRecords;
    }

    /**
     * Never returns null. Every failure gives an empty BuyTicketResult, so callers must read its
     * fields to see whether real data came back.
     */
    public static BuyTicketResult getBuyTicketResult(long tribeId) {
        BuyTicketResult buyTicketResult;

        try {
            Response<HttpResponse<BuyTicketResult>> response = tribeApi.getManorTicket(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    if (response.body().getData() != null) {
                        buyTicketResult = response.body().getData();
                    } else {
                        buyTicketResult = new BuyTicketResult();
                    }
                } else {
                    buyTicketResult = new BuyTicketResult();
                }
            } else {
                buyTicketResult = new BuyTicketResult();
            }
        } catch (Exception e) {
            buyTicketResult = new BuyTicketResult();
        }

        return buyTicketResult;
    }

    /**
     * Opens the manor of the tribe in TribeCenter using tickets of the given type.
     */
    public static void buyTicketByTribe(Context context, String type, ApiCallback<HttpResponse<BuyTicketResult>> callback) {
        new ApiExecutor<HttpResponse<BuyTicketResult>>(context).enqueue(tribeApi.openManorByTickets(TribeCenter.shareInstance().getTribeId(), type, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Same kickFromClanBatch endpoint as kickTribeMembers, but the tribe id comes from
     * TribeCenter.
     */
    public static void kickFromTribeGroup(Context context, List<Long> userIds, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.kickFromClanBatch(TribeCenter.shareInstance().getTribeId(), userIds, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks. Returns the GroupChat for roomId on success, otherwise null.
     */
    public static GroupChat getGroupChatDetail(String roomId) {
        try {
            Response<HttpResponse<GroupChat>> response = userApi.getGroupChat(AccountCenter.NewInstance().getUserId(), roomId, AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The guest check runs twice, once for the id and once for the token, so both values always
     * come from the same centre only if the guest flag does not change between the two reads.
     */
    public static HonorResult getHonorResult(long targetId) {
        try {
            long userId = PreferenceHelper.getInstance().isVisitor() ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId();
            String token = PreferenceHelper.getInstance().isVisitor() ? VisitorCenter.newInstance().getToken() : AccountCenter.NewInstance().getToken();

            Response<HttpResponse<HonorResult>> response = userApi.getHonorResult(userId, targetId, token).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends no credentials. Returns the honor wall on success, otherwise an empty list.
     */
    public static List<HonorWall> getHonorWall() {
        try {
            Response<HttpResponse<List<HonorWall>>> response = userApi.getTotalHonor().execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Sends no credentials. Returns the occupation list on success, otherwise an empty list.
     */
    public static List<Occupation> getOccupations() {
        try {
            Response<HttpResponse<List<Occupation>>> response = userApi.getOccupations().execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Sends content for the stored user.
     */
    public static void submitContent(Context context, String content, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.submitContent(AccountCenter.NewInstance().getUserId(), content, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sends no credentials. Returns the map on success, otherwise null.
     */
    public static Map<String, EmergenciesMechanism> getEmergenciesMechanisms() {
        try {
            Response<HttpResponse<Map<String, EmergenciesMechanism>>> response = userApi.getEmergencyMechanism().execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Goes through ApiExecutor.execute, unlike the other circle reads. currentTime and limit page
     * the feed. Failures give an empty list.
     */
    public static List<FriendCircle> getFriendCircleList(Context context, long currentTime, int limit) {
        try {
            Response<HttpResponse<List<FriendCircle>>> response = new ApiExecutor<HttpResponse<List<FriendCircle>>>(context).execute(circleApi.getDynamicList(AccountCenter.NewInstance().getUserId(), currentTime, limit, AccountCenter.NewInstance().getToken()));
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Reads the posts of targetId with the same currentTime and limit paging. Failures give an
     * empty list.
     */
    public static List<FriendCircle> getFriendCircleListById(long targetId, long currentTime, int limit) {
        try {
            Response<HttpResponse<List<FriendCircle>>> response = circleApi.getMyDynamicList(targetId, currentTime, limit, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Passes did, created, targetId and action through to sayGood. The caller's action value
     * decides what the server does.
     */
    public static void sayGood(Context context, String did, long targetId, long created, int action, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(circleApi.sayGood(did, created, targetId, action, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Deletes post circleId. modeId is passed through with it.
     */
    public static void deleteFriendCircle(Context context, String circleId, long modeId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(circleApi.deleteDynamic(circleId, modeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks. Returns up to limit likers of circleId, otherwise an empty list.
     */
    public static List<CircleGoodUser> getCircleLikers(String circleId, int limit) {
        try {
            Response<HttpResponse<List<CircleGoodUser>>> response = circleApi.getGoodList(circleId, limit, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Blocks and returns 0 on failure, so a failed request looks the same as a post with no likes.
     */
    public static int getCircleLikeCount(long circleId) {
        try {
            Response<HttpResponse<Integer>> response = circleApi.getSayGoodCount(circleId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Reads the count through getDynamicCount. As with likes, a failure shows as 0.
     */
    public static int getCircleCommentCount(long circleId) {
        try {
            Response<HttpResponse<Integer>> response = circleApi.getDynamicCount(circleId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Posts form as a new entry for the stored user.
     */
    public static void publishDynamic(Context context, DynamicForm form, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(circleApi.addDynamic(form, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * The five order builders share one body shape. For example, orderId 9 and productId "p1" for
     * user 42 produce {userId: 42, targetId: 9, productId: "p1"}. The id and token are also sent
     * outside the body.
     */
    public static void createWxOrder(Context context, long orderId, String productId, ApiCallback<HttpResponse<WxOrder>> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("userId", AccountCenter.NewInstance().getUserId());
        request.put("targetId", orderId);
        request.put("productId", productId);

        new ApiExecutor<HttpResponse<WxOrder>>(context).enqueue(userApi.createWxOrder(request, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Same body as createWxOrder, sent to createAliPayOrder, with the result as a plain
     * HttpResult.
     */
    public static void createAliPayOrder(Context context, long orderId, String productId, ApiCallback<HttpResult> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("userId", AccountCenter.NewInstance().getUserId());
        request.put("targetId", orderId);
        request.put("productId", productId);

        new ApiExecutor<HttpResult>(context).enqueue(userApi.createAliPayOrder(request, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Same body shape, sent to createSwifOrder.
     */
    public static void createGiftOrder(Context context, long orderId, String productId, ApiCallback<HttpResult> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("userId", AccountCenter.NewInstance().getUserId());
        request.put("targetId", orderId);
        request.put("productId", productId);

        new ApiExecutor<HttpResult>(context).enqueue(userApi.createSwifOrder(request, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Same body shape, sent to createSwifWechatOrder. The SwifWxCodeOrder envelope arrives in the
     * callback.
     */
    public static void createWxCodeOrder(Context context, long orderId, String productId, ApiCallback<HttpResponse<SwifWxCodeOrder>> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("userId", AccountCenter.NewInstance().getUserId());
        request.put("targetId", orderId);
        request.put("productId", productId);

        new ApiExecutor<HttpResponse<SwifWxCodeOrder>>(context).enqueue(userApi.createSwifWechatOrder(request, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Same body shape, sent to createQqPayOrder. The SwifQQPayOrder envelope arrives in the
     * callback.
     */
    public static void createQqPayOrder(Context context, long orderId, String productId, ApiCallback<HttpResponse<SwifQQPayOrder>> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("userId", AccountCenter.NewInstance().getUserId());
        request.put("targetId", orderId);
        request.put("productId", productId);

        new ApiExecutor<HttpResponse<SwifQQPayOrder>>(context).enqueue(userApi.createQqPayOrder(request, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks. Returns the data for any 2xx status without checking for exactly 200 or the envelope
     * code. Returns null for other statuses.
     */
    public static SwifOrderResult getSwifOrderResult(Context context, String productCode, String transId) {
        long userId = AccountCenter.NewInstance().getUserId();
        String token = AccountCenter.NewInstance().getToken();
        Response<HttpResponse<SwifOrderResult>> response = new ApiExecutor<HttpResponse<SwifOrderResult>>(context).execute(userApi.querySwifOrder(productCode, transId, userId, token));
        if (response.isSuccessful()) {
            return response.body().getData();
        }

        return null;
    }

    /**
     * Picks the account id and token when signed in, otherwise the guest's. isUpload and type are
     * passed through.
     */
    public static void uploadIcon(Context context, boolean isUpload, int type, ApiCallback<HttpResponse<Integer>> callback) {
        long userId = AccountCenter.isLogin() ? AccountCenter.NewInstance().getUserId() : VisitorCenter.newInstance().getUserId();
        String token = AccountCenter.isLogin() ? AccountCenter.NewInstance().getToken() : VisitorCenter.newInstance().getToken();

        new ApiExecutor<HttpResponse<Integer>>(context).enqueue(userApi.uploadIcon(userId, isUpload, type, token), callback);
    }

    /**
     * Any failure returns ConfigApi.getDefaultMcVersions() instead of null.
     */
    public static List<McVersion> getMcVersions() {
        try {
            Response<HttpResponse<List<McVersion>>> response = userApi.getMcVersions().execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ConfigApi.getDefaultMcVersions();
    }

    /**
     * Any failure returns ConfigApi.getDefaultVipConfig() instead of null.
     */
    public static VipConfig getVipConfig() {
        try {
            Response<HttpResponse<VipConfig>> response = userApi.getVipConfig().execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ConfigApi.getDefaultVipConfig();
    }

    /**
     * Loads the subscription price map for the stored user.
     */
    public static void getVipPricesForUser(Context context, ApiCallback<HttpResponse<Map<String, VipPrice>>> callback) {
        try {
            new ApiExecutor<HttpResponse<Map<String, VipPrice>>>(context).enqueue(userApi.getSubscriptions(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads how subscription prices should be shown for the stored user.
     */
    public static void getVipPriceDisplayForUser(Context context, ApiCallback<HttpResponse<VipPriceDisplay>> callback) {
        try {
            new ApiExecutor<HttpResponse<VipPriceDisplay>>(context).enqueue(userApi.getSubscriptionDisplay(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes with buyVipParam and the fixed free label. The body goes first and the id and
     * token after.
     */
    public static void buyVipByPayment(Context context, BuyVipParam buyVipParam, ApiCallback<HttpResponse<BuyVipType>> callback) {
        try {
            new ApiExecutor<HttpResponse<BuyVipType>>(context).enqueue(userApi.subscribe(buyVipParam, "free", AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends no credentials, so banners can load before sign-in.
     */
    public static void getBanners(Context context, ApiCallback<HttpResponse<List<Banner>>> callback) {
        try {
            new ApiExecutor<HttpResponse<List<Banner>>>(context).enqueue(userApi.getHomeBanners(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks and returns the entry under "partner" in the reply map, or null. A null data map
     * throws inside the try and also gives null.
     */
    public static Partner getPartner(long userId) {
        try {
            Response<HttpResponse<Map<String, Partner>>> response = partnerApi.getPartnerRelationships(AccountCenter.NewInstance().getUserId(), userId, ToastUtils2.getLanguage(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData().get("partner") != null) {
                    return response.body().getData().get("partner");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Loads partner details for userId through getPartnerDetailsById.
     */
    public static void getPartnerDetails(Context context, long userId, ApiCallback<HttpResponse<PartnerDetails>> callback) {
        try {
            new ApiExecutor<HttpResponse<PartnerDetails>>(context).enqueue(partnerApi.getPartnerDetailsById(AccountCenter.NewInstance().getUserId(), userId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as getPartnerDetails, but through getPartnerDetailsAll.
     */
    public static void getPartnerDetailsAll(Context context, long userId, ApiCallback<HttpResponse<PartnerDetails>> callback) {
        try {
            new ApiExecutor<HttpResponse<PartnerDetails>>(context).enqueue(partnerApi.getPartnerDetailsAll(AccountCenter.NewInstance().getUserId(), userId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls requestPartnerDetailsAll with the same arguments as the two methods above.
     */
    public static void getPartnerRelationship(Context context, long userId, ApiCallback<HttpResponse<PartnerDetails>> callback) {
        try {
            new ApiExecutor<HttpResponse<PartnerDetails>>(context).enqueue(partnerApi.requestPartnerDetailsAll(AccountCenter.NewInstance().getUserId(), userId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the ring counts for the stored user. getPartnerCounts sends the same call.
     */
    public static void getPartnerRings(Context context, ApiCallback<HttpResponse<Map<String, Integer>>> callback) {
        try {
            AccountCenter user = AccountCenter.NewInstance();
            new ApiExecutor<HttpResponse<Map<String, Integer>>>(context).enqueue(partnerApi.getPartnerRings(user.getUserId(), user.getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves declaration for the stored user through partnerApi.
     */
    public static void setDeclaration(Context context, String declaration, ApiCallback<HttpResponse> callback) {
        try {
            AccountCenter user = AccountCenter.NewInstance();
            new ApiExecutor<HttpResponse>(context).enqueue(partnerApi.setDeclaration(user.getUserId(), declaration, user.getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same getPartnerRings request as getPartnerRings.
     */
    public static void getPartnerCounts(Context context, ApiCallback<HttpResponse<Map<String, Integer>>> callback) {
        try {
            AccountCenter user = AccountCenter.NewInstance();
            new ApiExecutor<HttpResponse<Map<String, Integer>>>(context).enqueue(partnerApi.getPartnerRings(user.getUserId(), user.getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks userId to become a partner in the given mode, with the device language.
     */
    public static void addPartner(Context context, long userId, String mode, ApiCallback<HttpResponse> callback) {
        try {
            AccountCenter user = AccountCenter.NewInstance();
            new ApiExecutor<HttpResponse>(context).enqueue(partnerApi.requestPartnership(user.getUserId(), userId, mode, ToastUtils2.getLanguage(), user.getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the stored user's partner relationship through releaseRelationship, with the device
     * language.
     */
    public static void removePartner(Context context, String mode, ApiCallback<HttpResponse> callback) {
        try {
            AccountCenter user = AccountCenter.NewInstance();
            new ApiExecutor<HttpResponse>(context).enqueue(partnerApi.releaseRelationship(user.getUserId(), ToastUtils2.getLanguage(), user.getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads intimacy data for the stored user.
     */
    public static void getIntimacy(Context context, ApiCallback<HttpResponse<IntimacyResponse>> callback) {
        try {
            AccountCenter user = AccountCenter.NewInstance();
            new ApiExecutor<HttpResponse<IntimacyResponse>>(context).enqueue(partnerApi.getIntimacy(user.getUserId(), user.getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the partner level list without credentials, as a list of integers.
     */
    public static void getPartnerIds(Context context, ApiCallback<HttpResponse<List<Integer>>> callback) {
        try {
            new ApiExecutor<HttpResponse<List<Integer>>>(context).enqueue(userApi.getPartnerLevels(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the six signing inputs in a map and blocks on getKs3Token. Returns the signature
     * string on success, otherwise null.
     */
    public static String getKs3Token(String httpMethod, String contentType, String date, String contentMd5, String resource, String headers) {
        Map<String, String> request = new HashMap<>();
        request.put("httpMethod", httpMethod);
        request.put("contentType", contentType);
        request.put("contentMd5", contentMd5);
        request.put("headers", headers);
        request.put("date", date);
        request.put("resource", resource);

        try {
            Response<HttpResponse<String>> response = userApi.getKs3Token(request).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Loads the skin list without credentials.
     */
    public static void getVipSkins(Context context, ApiCallback<HttpResponse<List<VipSkins>>> callback) {
        try {
            new ApiExecutor<HttpResponse<List<VipSkins>>>(context).enqueue(userApi.getUserSkins(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads recommended games without credentials.
     */
    public static void getRecommendGames(Context context, ApiCallback<HttpResponse<List<RecommendGame>>> callback) {
        try {
            new ApiExecutor<HttpResponse<List<RecommendGame>>>(context).enqueue(userApi.getRecommendGames(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks. Returns the map of counts on code 1, otherwise null.
     */
    public static Map<String, Integer> getOnlineGameNumber() {
        Map<String, Integer> statusMap = null;

        try {
            Response<HttpResponse<Map<String, Integer>>> response = gameApi.getOnlineGameNumber(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    statusMap = response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return statusMap;
    }

    /**
     * Sends the userId string as given, together with the stored id and token.
     */
    public static void getPartnerDetailsForUser(Context context, String userId, ApiCallback<HttpResponse> callback) {
        try {
            new ApiExecutor<HttpResponse>(context).enqueue(userApi.getPartnerDetailsForUser(AccountCenter.NewInstance().getUserId(), userId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget. Only the token and purchaseLog are sent, and the callback discards both
     * success and error.
     */
    public static void sendPurchaseLog(Context context, PurchaseLog purchaseLog) {
        try {
            new ApiExecutor<HttpResponse>(context).enqueue(userApi.submitPurchaseLog(AccountCenter.NewInstance().getToken(), purchaseLog), new ApiCallback<HttpResponse>() {
                @Override
                public void onSuccess(HttpResponse response) {
                    handleResponse(response);
                }

                public void handleResponse(HttpResponse response) {
                }

                @Override
                public void onError(String errorMsg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signed-in users use their account credentials, otherwise the guest's. Blocks and never
     * returns null: failures give an empty list.
     */
    public static List<DressItem> getDressItems(long typeId) {
        List<DressItem> dressItemList;
        long userId;
        String ticket;

        if (AccountCenter.isLogin()) {
            userId = AccountCenter.NewInstance().getUserId();
            ticket = AccountCenter.NewInstance().getToken();
        } else {
            userId = VisitorCenter.newInstance().getUserId();
            ticket = VisitorCenter.newInstance().getToken();
        }

        try {
            Response<HttpResponse<List<DressItem>>> response = dressApi.getDressItems(typeId, ToastUtils2.getLanguage(), userId, ticket).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    dressItemList = response.body().getData();
                } else {
                    dressItemList = new ArrayList<>();
                }
            } else {
                dressItemList = new ArrayList<>();
            }
        } catch (Exception e) {
            dressItemList = new ArrayList<>();
        }

        return dressItemList;
    }

    /**
     * Same credential choice as getDressItems. Loads the decorations otherId is wearing. Never
     * returns null.
     */
    public static List<DressItem> getDressItemsByUser(long otherId) {
        List<DressItem> dressItemList;
        long userId;
        String ticket;

        if (AccountCenter.isLogin()) {
            userId = AccountCenter.NewInstance().getUserId();
            ticket = AccountCenter.NewInstance().getToken();
        } else {
            userId = VisitorCenter.newInstance().getUserId();
            ticket = VisitorCenter.newInstance().getToken();
        }

        try {
            Response<HttpResponse<List<DressItem>>> response = dressApi.getUsingDecorations(userId, otherId, ToastUtils2.getLanguage(), ticket).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    dressItemList = response.body().getData();
                } else {
                    dressItemList = new ArrayList<>();
                }
            } else {
                dressItemList = new ArrayList<>();
            }
        } catch (Exception e) {
            dressItemList = new ArrayList<>();
        }

        return dressItemList;
    }

    /**
     * Puts on decorationId. The DressItem envelope arrives in the callback.
     */
    public static void wearDecoration(Context context, long decorationId, ApiCallback<HttpResponse<DressItem>> callback) {
        try {
            new ApiExecutor<HttpResponse<DressItem>>(context).enqueue(dressApi.wearDecoration(decorationId, ToastUtils2.getLanguage(), AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes off decorationId.
     */
    public static void unuseDecoration(Context context, long decorationId, ApiCallback<HttpResponse> callback) {
        try {
            new ApiExecutor<HttpResponse>(context).enqueue(dressApi.unuseDecoration(decorationId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same credential choice as getDressItems. Loads shop items for typeId priced in currency, and
     * logs the user id at error level under dressShopList. Never returns null.
     */
    public static List<ShopDecorationInfo> getShopDecorations(long typeId, int currency) {
        List<ShopDecorationInfo> surfaceResults;
        long userId;
        String ticket;

        if (AccountCenter.isLogin()) {
            userId = AccountCenter.NewInstance().getUserId();
            ticket = AccountCenter.NewInstance().getToken();
        } else {
            userId = VisitorCenter.newInstance().getUserId();
            ticket = VisitorCenter.newInstance().getToken();
        }
        Log.e("dressShopList", String.valueOf(userId));

        try {
            Response<HttpResponse<List<ShopDecorationInfo>>> response = dressApi.getShopDecorations(typeId, currency, ToastUtils2.getLanguage(), userId, ticket).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    surfaceResults = response.body().getData();
                } else {
                    surfaceResults = new ArrayList<>();
                }
            } else {
                surfaceResults = new ArrayList<>();
            }
        } catch (Exception e) {
            surfaceResults = new ArrayList<>();
        }

        return surfaceResults;
    }

    /**
     * Buys every id in ids in one request.
     */
    public static void buyDressList(Context context, List<Long> ids, ApiCallback<HttpResponse<BuyDressResponse>> callback) {
        try {
            new ApiExecutor<HttpResponse<BuyDressResponse>>(context).enqueue(dressApi.buyDecoration(ids, ToastUtils2.getLanguage(), AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds its own client with the same 2-second and 8-second timeouts as requestDispatch.
     * Exceptions thrown while building or submitting are swallowed, and the callback is not called
     * in that case.
     */
    public static void checkResource(Context context, int blockId, ApiCallback<HttpResponse<ResCheckEntity>> callback) {
        try {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.SECONDS)
                    .readTimeout(8, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(ServerHost.url("http://dispatch.example:9902"))
                    .addCallAdapterFactory(new ApiCalls.ApiInterceptor())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            String channelName = "chinaQqdownload";
            // The ABI label defaults to armeabi-v7a and becomes x86 only when the channel name
            // contains x86.
            String os = "armeabi-v7a";
            if (channelName.toLowerCase().contains("x86")) {
                os = "x86";
            }

            // Local proxy that hides the static userApi field, so checkResourceVersion goes to the
            // host set above.
            MultiplayerApi userApi = retrofit.create(MultiplayerApi.class);
            new ApiExecutor<HttpResponse<ResCheckEntity>>(context).enqueue(userApi.checkResourceVersion(blockId, os), callback);
        } catch (Exception e) {

        }
    }

    /**
     * Reports engineVersion for the stored user through gameApi.
     */
    public static void updateEngineVersion(Context context, String engineVersion, ApiCallback<HttpResponse> callback) {
        try {
            new ApiExecutor<HttpResponse>(context).enqueue(gameApi.updateEngineVersion(engineVersion, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks and never returns null. Returns recommended groups on success, otherwise an empty
     * list.
     */
    public static List<GroupChat> getGroupList() {
        List<GroupChat> groupChats;
        try {
            Response<HttpResponse<List<GroupChat>>> response = userApi.getRecommendedGroups(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200 && response.body().getCode() == 1 && response.body().getData() != null) {
                groupChats = response.body().getData();
            } else {
                groupChats = new ArrayList<GroupChat>();
            }
        } catch (Exception e) {
            groupChats = new ArrayList<GroupChat>();
        }

        return groupChats;
    }

    /**
     * Switches the stored user to skinId.
     */
    public static void changeSkin(Context context, String skinId, ApiCallback<HttpResponse> callback) {
        new ApiExecutor<HttpResponse>(context).enqueue(userApi.changeSkin(AccountCenter.NewInstance().getUserId(), skinId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Creates a chat room named roomName linked to gameId.
     */
    public static void createChatRoom(Context context, String roomName, String gameId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(userApi.createChatRoomWithGame(AccountCenter.NewInstance().getUserId(), roomName, gameId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Makes ringId the stored user's active partner ring.
     */
    public static void setPartnerRing(Context context, String ringId, ApiCallback<HttpResponse> callback) {
        new ApiExecutor<HttpResponse>(context).enqueue(partnerApi.useRing(AccountCenter.NewInstance().getUserId(), ringId, AccountCenter.NewInstance().getToken()), callback);
    }
}
