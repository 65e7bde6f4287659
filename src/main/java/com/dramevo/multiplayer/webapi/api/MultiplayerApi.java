/*
 * Declares the Retrofit service through which the client reaches its HTTP backend. Each abstract
 * method maps one endpoint by its verb annotation and path, and Retrofit builds the request from
 * the parameter annotations when the method is called. The caller's id travels as a {userId} path
 * segment, a userId header or, in a few calls, a userId query parameter, and authenticated calls
 * add an Access-Token header. Some account, config and order calls send no token at all. Return
 * types come in two shapes: a plain retrofit2 Call, and ApiCalls.ApiCall, which relies on the call
 * adapter described in the comment above getAppConfig. Payloads come back as HttpResponse with a
 * typed body, as a bare HttpResult, or as the entity itself, so callers unwrap each one according
 * to its declared type.
 */
package com.dramevo.multiplayer.webapi.api;

import com.dramevo.minecraft.mceditor.entity.FriendList;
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
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.data.sqlite.MailMessage;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.data.sqlite.VisitorCache;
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
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.visitor.data.UploadCache;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.parse.RegionList;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.rong.imkit.entity.RongToken;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface MultiplayerApi {
    /**
     * A plain Call can be run with execute() or enqueue(). The methods typed ApiCalls.ApiCall depend on a
     * call adapter registered on the Retrofit instance, so their return type must stay in step
     * with that adapter.
     */
    @GET(value = "/api/v1/config/app-config")
    Call<HttpResponse<AppConfig>> getAppConfig();

    /**
     * Sends no user id and no token, unlike the neighbouring config calls that take both as
     * headers. The List<Banner> arrives inside HttpResponse.
     */
    @GET(value = "/api/v1/config/home-banner")
    ApiCalls.ApiCall<HttpResponse<List<Banner>>> getHomeBanners();

    /**
     * The user id travels here as a userId query parameter rather than a header or path segment,
     * and no Access-Token is sent.
     */
    @GET(value = "/api/v1/config/server-list")
    Call<HttpResponse<RegionList>> getServerList(@Query("userId") long userId);

    /**
     * The primitive long header is always sent, converted to its decimal string, so an id of 0
     * still reaches the server as the header value "0".
     */
    @GET(value = "/api/v1/config/game-support-versions")
    Call<HttpResponse<GameVersionSupport>> getGameSupportVersions(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Uses the same header pair as getGameSupportVersions. Retrofit leaves out a header whose
     * value is null, so a null accessToken removes Access-Token from the request instead of
     * sending an empty value.
     */
    @GET(value = "/api/v1/config/app-version")
    Call<HttpResponse<LatestVersion>> getAppVersion(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * This path starts with /v1 rather than /api/v1. Both ver and platform are query values, and
     * platform is dropped when null.
     */
    @GET(value = "/v1/client/version-check")
    ApiCalls.ApiCall<HttpResponse<ResCheckEntity>> checkResourceVersion(@Query("ver") int ver, @Query("platform") String platform);

    @POST(value = "/api/v1/imei/{userId}")
    ApiCalls.ApiCall<HttpResult> bindImei(@Path("userId") long userId, @Query("imei") String imei, @Header("Access-Token") String accessToken);

    @FormUrlEncoded
    @POST(value = "/api/v1/user/{userId}/game/records")
    ApiCalls.ApiCall<GameRecordId> createGameRecord(@Path("userId") Long userId, @Field("roomId") Long roomId, @Header("Access-Token") String accessToken);

    /**
     * Uses the same form body, token header and GameRecordId result as createGameRecord, posted to
     * the exp/createserver path instead.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/user/{userId}/exp/createserver")
    ApiCalls.ApiCall<GameRecordId> createServerFromExp(@Path("userId") Long userId, @Field("roomId") Long roomId, @Header("Access-Token") String accessToken);

    /**
     * gameId is a query parameter even though the verb is POST, so the request body stays empty.
     */
    @POST(value = "/api/v1/user/{userId}/exp/startminigame")
    ApiCalls.ApiCall<HttpResult> startMiniGame(@Path("userId") long userId, @Query("gameId") String gameId, @Header("Access-Token") String accessToken);

    /**
     * This is the GET counterpart of updateOnlineTime further down, which POSTs to the v4 path of
     * the same name and returns a plain Call.
     */
    @GET(value = "/api/v1/user/{userId}/app/online-time")
    ApiCalls.ApiCall<HttpResult> getOnlineTime(@Path("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * Declared as a GET, so time and isHost ride in the query string. A null isHost is left out of
     * the request rather than sent as false, while time is a primitive and always present.
     */
    @GET(value = "/api/v1/user/{userId}/exp/ingametime")
    ApiCalls.ApiCall<TimeTask> reportInGameTime(@Path("userId") Long userId, @Query("time") int time, @Query("isHost") Boolean isHost, @Header("Access-Token") String accessToken);

    /**
     * Returns TaskDone directly, not wrapped in HttpResponse, so the converter maps the response
     * body straight onto that type. getExp and claimGrowthTask share that result type.
     */
    @POST(value = "/api/v1/user/{userId}/exp/signin")
    ApiCalls.ApiCall<TaskDone> signIn(@Path("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * lang is a query value, while userId and token are headers. A null lang leaves the query
     * string empty.
     */
    @GET(value = "/api/v1/ranking-list")
    Call<HttpResponse<List<RankingGroup>>> getRankingList(@Query("lang") String lang, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Takes nine parameters. The five String filters are omitted when null, but isLastWeek and
     * size are primitives and always sent, so a 0 still goes out as isLastWeek=0 and size=0.
     */
    @GET(value = "/api/v1/ranking-data")
    Call<HttpResponse<RankResponse>> getRanking(@Header("userId") long userId, @Header("Access-Token") String accessToken, @Query("title") String title, @Query("subTitle") String subTitle, @Query("region") String region, @Query("type") String type, @Query("itemType") String itemType, @Query("isLastWeek") int isLastWeek, @Query("size") int size);

    /**
     * The map is serialized as the body by the registered converter. Identity goes in x-shahe-uid
     * and x-shahe-token headers instead of the userId and Access-Token pair used by the other
     * calls.
     */
    @POST(value = "/v1/dispatch")
    Call<HttpResponse<Dispatch>> dispatch(@Body Map<String, Object> map, @Header("x-shahe-uid") long uid, @Header("x-shahe-token") String token);

    /**
     * Shares its endpoint and query with getVisitorInfo below. This one returns a plain Call and
     * the other goes through the ApiCall adapter, so the choice follows the calling style needed.
     */
    @GET(value = "/api/v1/visitor")
    Call<VisitorCenter> getVisitor(@Query("id") String id, @Query("isExpired") int isExpired);

    /**
     * isExpired is a primitive int here and is always sent. getRongToken sends isExpired as a
     * boxed Long instead.
     */
    @GET(value = "/api/v1/visitor")
    ApiCalls.ApiCall<VisitorCenter> getVisitorInfo(@Query("id") String id, @Query("isExpired") int isExpired);

    /**
     * Ten form fields plus the token header. gameType, netType and areaId are primitives and
     * always present. A null roomName, roomVersion, roomPassword, roomId, size or ping is dropped
     * from the form.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/user/{userId}/tasks/createserver")
    ApiCalls.ApiCall<GameRecordId> createServerRecord(@Path("userId") Long userId, @Field("roomName") String roomName, @Field("roomVersion") String roomVersion, @Field("roomPassword") String roomPassword, @Field("gameType") int gameType, @Field("netType") int netType, @Field("areaId") int areaId, @Field("roomId") Long roomId, @Field("size") Long size, @Field("ping") Long ping, @Header("Access-Token") String accessToken);

    /**
     * Posts a string map as the body with no user id or token header. The response payload is a
     * bare String inside HttpResponse.
     */
    @POST(value = "/api/v1/ks3/token")
    Call<HttpResponse<String>> getKs3Token(@Body Map<String, String> map);

    /**
     * Sends the whole UploadCache list as one converted body to the v3 histories path. An empty
     * list is still serialized and posted.
     */
    @POST(value = "/api/v3/user/{userId}/game/histories")
    Call<HttpResult> uploadGameHistories(@Path("userId") Long userId, @Body List<UploadCache> list, @Header("Access-Token") String accessToken);

    /**
     * Reads the same TaskDone type that signIn returns, with userId in the path.
     */
    @GET(value = "/api/v1/user/{userId}/exp")
    ApiCalls.ApiCall<TaskDone> getExp(@Path("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * Overloaded by the getGameRecords further down, which also takes a lastTime, hits the v1 path
     * and returns HttpResult. Java picks between them by argument count.
     */
    @GET(value = "/api/v2/user/{userId}/game/records")
    ApiCalls.ApiCall<List<HistoryInto>> getGameRecords(@Path("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * Paging here uses pageNo and pageSize, while the status, fans and followers calls use page
     * and size. needRefresh is a primitive boolean and is always sent as true or false.
     */
    @GET(value = "/api/v4/user/{userId}/friends")
    ApiCalls.ApiCall<HttpResponse<FriendList>> getFriends(@Path("userId") Long userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("needRefresh") boolean needRefresh, @Header("Access-Token") String accessToken);

    /**
     * page and size are boxed Integers, so passing null omits them from the query entirely.
     */
    @GET(value = "/api/v2/user/{userId}/friends-game-status")
    ApiCalls.ApiCall<List<FloatInvite>> getFriendsGameStatus(@Path("userId") Long userId, @Query("page") Integer page, @Query("size") Integer size, @Header("Access-Token") String accessToken);

    /**
     * Returns a bare Integer body rather than an HttpResponse. A null lastTime is omitted from the
     * query.
     */
    @GET(value = "/api/v1/user/{userId}/friends/new-request-count")
    Call<Integer> getFriendNewRequestCount(@Path("userId") Long userId, @Query("lastTime") Long lastTime, @Header("Access-Token") String accessToken);

    /**
     * userIds is a single String, so several ids must already be joined by the caller. By
     * contrast, createGroupChat takes a List<Long> that Retrofit expands into repeated parameters.
     */
    @GET(value = "/api/v1/user/{userId}/relationship")
    ApiCalls.ApiCall<List<Relation>> getRelationships(@Path("userId") Long userId, @Query("userIds") String userIds, @Header("Access-Token") String accessToken);

    /**
     * This is the single-pair form of getRelationships. Both ids are path segments and must be
     * non-null, or the call throws before sending.
     */
    @GET(value = "/api/v1/user/{userId}/relationship/{otherUserId}")
    ApiCalls.ApiCall<Relation> getRelationship(@Path("userId") Long userId, @Path("otherUserId") Long otherUserId, @Header("Access-Token") String accessToken);

    /**
     * type is a primitive int and is always sent. searchUsersShort below targets the same path.
     */
    @GET(value = "/api/v2/user/{userId}/search")
    ApiCalls.ApiCall<Search> searchUsers(@Path("userId") Long userId, @Query("q") String query, @Query("type") int type, @Header("Access-Token") String accessToken);

    /**
     * Uses the same path and result as searchUsers but leaves out the type parameter, so no type
     * value appears in the query at all.
     */
    @GET(value = "/api/v2/user/{userId}/search")
    ApiCalls.ApiCall<Search> searchUsersShort(@Path("userId") Long userId, @Query("q") String query, @Header("Access-Token") String accessToken);

    /**
     * userId sits in the path of the v2 pay route. targetId is a primitive and is always sent, and
     * a null type is omitted.
     */
    @GET(value = "/api/v2/pay/{userId}/vip-products-display")
    ApiCalls.ApiCall<HttpResponse<VipPriceDisplay>> getVipDisplay(@Path("userId") Long userId, @Query("type") String type, @Query("targetId") long targetId, @Header("Access-Token") String accessToken);

    /**
     * The path segment here is targetId, and userId moves to the query string. page and size are
     * boxed and drop out when null.
     */
    @GET(value = "/api/v2/user/{targetId}/fans")
    ApiCalls.ApiCall<List<Friend>> getFans(@Path("targetId") Long targetId, @Query("userId") Long userId, @Query("page") Integer page, @Query("size") Integer size, @Header("Access-Token") String accessToken);

    /**
     * Has the same shape as getFans, on the followers path, and also returns a bare List<Friend>.
     */
    @GET(value = "/api/v2/user/{targetId}/followers")
    ApiCalls.ApiCall<List<Friend>> getFollowers(@Path("targetId") Long targetId, @Query("userId") Long userId, @Query("page") Integer page, @Query("size") Integer size, @Header("Access-Token") String accessToken);

    /**
     * Both ids are path segments, and the result comes back through a plain Call rather than the
     * adapter.
     */
    @GET(value = "/api/v1/user/{userId}/honor/{otherId}")
    Call<HttpResponse<HonorResult>> getHonorResult(@Path("userId") long userId, @Path("otherId") long otherId, @Header("Access-Token") String accessToken);

    /**
     * cupId is a String path segment. Retrofit URL-encodes it, so a slash or space inside it
     * cannot split the path.
     */
    @POST(value = "/api/v1/user/{userId}/honor/{cupId}/display")
    ApiCalls.ApiCall<HttpResult> setHonorDisplay(@Path("userId") long userId, @Path("cupId") String cupId, @Header("Access-Token") String accessToken);

    /**
     * Scoped by the userId header rather than a path segment, and returns a plain Call.
     */
    @GET(value = "/api/v1/group/recommendation")
    Call<HttpResponse<List<GroupChat>>> getRecommendedGroups(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * page is a primitive int, so page 0 is sent as page=0. A null query removes q from the
     * request.
     */
    @GET(value = "/api/v1/group/search")
    Call<HttpResponse<List<GroupChat>>> searchGroups(@Header("userId") long userId, @Header("Access-Token") String accessToken, @Query("q") String query, @Query("page") int page);

    /**
     * Sends no user id or token. The phone number is the path segment, and phoneCode is the only
     * form field.
     */
    @FormUrlEncoded
    @POST(value = "/api/v2/sms/send/{phonenumber}")
    ApiCalls.ApiCall<HttpResult> sendSms(@Path("phonenumber") String phoneNumber, @Field("phoneCode") String phoneCode);

    /**
     * newPassword and validateCode are query parameters of a POST with an empty body. They appear
     * in the request URL rather than in a form.
     */
    @POST(value = "/api/v2/sms/validate/{phonenumber}")
    ApiCalls.ApiCall<HttpResult> resetPasswordBySms(@Path("phonenumber") String phoneNumber, @Query("newPassword") String newPassword, @Query("validateCode") String validateCode);

    /**
     * Sends phone and phoneCode as form fields under the user's v2 route. A null field is dropped
     * from the form.
     */
    @FormUrlEncoded
    @POST(value = "/api/v2/user/{userId}/msg-code")
    ApiCalls.ApiCall<HttpResult> sendPhoneCode(@Path("userId") Long userId, @Field("phone") String phone, @Field("phoneCode") String phoneCode, @Header("Access-Token") String accessToken);

    /**
     * userId is a String here, unlike the Long or long taken by the neighbouring user calls. Any
     * null field such as sex or birthday is dropped, so that value is simply absent from the form.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/user/{userId}/profiles")
    ApiCalls.ApiCall<User> updateProfile(@Path("userId") String userId, @Field("nickName") String nickName, @Field("picUrl") String picUrl, @Field("details") String details, @Field("sex") Integer sex, @Field("birthday") String birthday, @Header("Access-Token") String accessToken);

    /**
     * Posts the same form fields as updateProfile to profiles/update. Both return the User entity
     * directly rather than wrapped in HttpResponse.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/user/{userId}/profiles/update")
    ApiCalls.ApiCall<User> updateProfileV2(@Path("userId") String userId, @Field("nickName") String nickName, @Field("picUrl") String picUrl, @Field("details") String details, @Field("sex") Integer sex, @Field("birthday") String birthday, @Header("Access-Token") String accessToken);

    /**
     * Both passwords are form fields, and the userId path segment must be non-null.
     */
    @FormUrlEncoded
    @POST(value = "/api/v2/user/{userId}/change-password")
    ApiCalls.ApiCall<HttpResult> changePassword(@Path("userId") Long userId, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword, @Header("Access-Token") String accessToken);

    /**
     * Sends phone, phoneCode and validateCode in one form, alongside the token header.
     */
    @FormUrlEncoded
    @POST(value = "/api/v2/user/{userId}/phone")
    ApiCalls.ApiCall<HttpResult> bindPhone(@Path("userId") Long userId, @Field("phone") String phone, @Field("phoneCode") String phoneCode, @Field("validateCode") String validateCode, @Header("Access-Token") String accessToken);

    /**
     * platform goes in the query string and the credentials in the form body, with no token
     * header. The reply is the User entity itself.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/login")
    ApiCalls.ApiCall<User> login(@Query("platform") String platform, @Field("uid") String uid, @Field("password") String password);

    /**
     * The RegisterForm object is serialized by the converter as the body, so its field names
     * define the wire format.
     */
    @POST(value = "/api/v1/register")
    ApiCalls.ApiCall<User> register(@Body RegisterForm registerForm);

    /**
     * friendId and text are form fields, and a null text is left out of the form.
     */
    @FormUrlEncoded
    @POST(value = "/api/v2/user/{userId}/friends/request")
    ApiCalls.ApiCall<HttpResult> sendFriendRequest(@Path("userId") Long userId, @Field("friendId") Long friendId, @Field("text") String text, @Header("Access-Token") String accessToken);

    /**
     * A DELETE with both ids in the path. Compare deleteFriends, which removes a list of ids
     * through a POST body.
     */
    @DELETE(value = "/api/v2/user/{userId}/friends/{friendId}")
    ApiCalls.ApiCall<HttpResult> deleteFriend(@Path("userId") Long userId, @Path("friendId") Long friendId, @Header("Access-Token") String accessToken);

    /**
     * Both ids are primitives in the path, and alias is a query value of a bodiless POST.
     */
    @POST(value = "/api/v1/user/{userId}/friends/alias/{friendId}")
    ApiCalls.ApiCall<HttpResult> setFriendAlias(@Path("userId") long userId, @Path("friendId") long friendId, @Query("alias") String alias, @Header("Access-Token") String accessToken);

    /**
     * gameId is the only form field on this v3 invite route.
     */
    @FormUrlEncoded
    @POST(value = "/api/v3/user/{userId}/invite/{friendId}")
    ApiCalls.ApiCall<HttpResult> inviteFriend(@Path("userId") Long userId, @Path("friendId") Long friendId, @Field("gameId") String gameId, @Header("Access-Token") String accessToken);

    /**
     * regionId is a primitive int and is always sent. The POST body is empty.
     */
    @POST(value = "/api/v1/user/{userId}/region/change")
    ApiCalls.ApiCall<HttpResult> changeRegion(@Path("userId") long userId, @Query("regionId") int regionId, @Header("Access-Token") String accessToken);

    /**
     * Returns the accepted Friend inside HttpResponse. time and lang are form fields and are
     * dropped when null.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/user/{userId}/friends-partner/accept")
    ApiCalls.ApiCall<HttpResponse<Friend>> acceptPartnerFriend(@Path("userId") Long userId, @Field("friendId") Long friendId, @Field("time") Long time, @Field("lang") String lang, @Header("Access-Token") String accessToken);

    /**
     * Shares its path with changeFriendPermission below. Only the verb differs.
     */
    @GET(value = "/api/v1/user/{userId}/friends/permission")
    ApiCalls.ApiCall<HttpResponse<AddFriendPermission>> getFriendPermission(@Path("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Sends permission as a primitive query int on a bodiless POST.
     */
    @POST(value = "/api/v1/user/{userId}/friends/permission")
    ApiCalls.ApiCall<HttpResult> changeFriendPermission(@Path("userId") long userId, @Query("permission") int permission, @Header("Access-Token") String accessToken);

    /**
     * The list body is declared first, but Retrofit binds by annotation, not position. An empty
     * list is still posted as the body.
     */
    @POST(value = "/api/v1/user/{userId}/friends/del")
    ApiCalls.ApiCall<HttpResult> deleteFriends(@Body List<Long> list, @Path("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * friendId and time are primitive query values, so both are always sent.
     */
    @POST(value = "/api/v1/user/{userId}/friends/refuse")
    ApiCalls.ApiCall<HttpResult> refuseFriendRequest(@Path("userId") long userId, @Query("friendId") long friendId, @Query("time") long time, @Header("Access-Token") String accessToken);

    /**
     * The payload is a map from String keys to VipPrice entries. userId is a header here, not a
     * path segment.
     */
    @GET(value = "/api/v1/subscription/all")
    ApiCalls.ApiCall<HttpResponse<Map<String, VipPrice>>> getSubscriptions(@Header("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns the same VipPriceDisplay type as getVipDisplay, from the subscription route and
     * without a type or targetId.
     */
    @GET(value = "/api/v1/subscription/display")
    ApiCalls.ApiCall<HttpResponse<VipPriceDisplay>> getSubscriptionDisplay(@Header("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * BuyVipParam travels as the body while type is a query parameter. The same pairing appears in
     * rechargeUser, rechargeDiamonds and buySuperPlayer.
     */
    @POST(value = "/api/v1/subscription/buy")
    ApiCalls.ApiCall<HttpResponse<BuyVipType>> subscribe(@Body BuyVipParam buyVipParam, @Query("type") String type, @Header("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * A PUT with skinId in the query and userId after /skin/. The result is the raw HttpResponse
     * type, so no payload type parameter reaches the converter.
     */
    @PUT(value = "/api/v1/user/skin/{userId}")
    ApiCalls.ApiCall<HttpResponse> changeSkin(@Path("userId") long userId, @Query("skinId") String skinId, @Header("Access-Token") String accessToken);

    /**
     * The blocked ids travel as a list body, while blockUser further down names one id in its
     * path.
     */
    @POST(value = "/api/v1/user/{userId}/blackers")
    ApiCalls.ApiCall<HttpResult> blockUsers(@Path("userId") long userId, @Body List<Long> list, @Header("Access-Token") String accessToken);

    /**
     * Returns every group for the user through a plain Call, with no paging parameters.
     */
    @GET(value = "/api/v1/user/{userId}/group")
    Call<HttpResponse<List<GroupChat>>> getGroupChats(@Path("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * groupId is a String path segment, while the user id is numeric.
     */
    @GET(value = "/api/v1/user/{userId}/group/{groupId}")
    Call<HttpResponse<GroupChat>> getGroupChat(@Path("userId") long userId, @Path("groupId") String groupId, @Header("Access-Token") String accessToken);

    @POST(value = "/api/v1/user/{userId}/group/create")
    ApiCalls.ApiCall<HttpResponse<GroupChat>> createGroupChat(@Path("userId") long userId, @Query("userIds") List<Long> userIds, @Header("Access-Token") String accessToken);

    /**
     * groupId and name are both query values. A null name drops that parameter rather than sending
     * an empty one.
     */
    @POST(value = "/api/v1/user/{userId}/group/name")
    ApiCalls.ApiCall<HttpResult> renameGroup(@Path("userId") long userId, @Query("groupId") String groupId, @Query("name") String name, @Header("Access-Token") String accessToken);

    /**
     * Unlike the user-scoped group calls around it, this one lives under /group/ and carries
     * userId as a header. searchable is a primitive boolean and is always sent.
     */
    @POST(value = "/api/v1/group/searchable")
    ApiCalls.ApiCall<HttpResult> setGroupSearchable(@Header("userId") long userId, @Query("searchable") boolean searchable, @Query("groupId") String groupId, @Header("Access-Token") String accessToken);

    /**
     * notDisturb is always sent as true or false, with groupId in the query beside it.
     */
    @POST(value = "/api/v1/user/{userId}/group/disturb")
    ApiCalls.ApiCall<HttpResult> setGroupDoNotDisturb(@Path("userId") long userId, @Query("notDisturb") boolean notDisturb, @Query("groupId") String groupId, @Header("Access-Token") String accessToken);

    /**
     * Has the same shape as setGroupDoNotDisturb, with a String alias in place of the boolean.
     */
    @POST(value = "/api/v1/user/{userId}/group/alias")
    ApiCalls.ApiCall<HttpResult> setGroupAlias(@Path("userId") long userId, @Query("alias") String alias, @Query("groupId") String groupId, @Header("Access-Token") String accessToken);

    /**
     * Tag changes are keyed by the userId header and carry tag and groupId in the query.
     * deleteGroupTag below mirrors this one.
     */
    @POST(value = "/api/v1/group/addtag")
    ApiCalls.ApiCall<HttpResult> addGroupTag(@Header("userId") long userId, @Query("tag") String tag, @Query("groupId") String groupId, @Header("Access-Token") String accessToken);

    /**
     * Has the same parameters as addGroupTag, on the deltag path.
     */
    @POST(value = "/api/v1/group/deltag")
    ApiCalls.ApiCall<HttpResult> deleteGroupTag(@Header("userId") long userId, @Query("tag") String tag, @Query("groupId") String groupId, @Header("Access-Token") String accessToken);

    /**
     * Only groupId identifies the group. The POST body is empty.
     */
    @POST(value = "/api/v1/user/{userId}/group/quit")
    ApiCalls.ApiCall<HttpResult> quitGroup(@Path("userId") long userId, @Query("groupId") String groupId, @Header("Access-Token") String accessToken);

    /**
     * userIds expands into repeated query parameters as in createGroupChat.
     */
    @POST(value = "/api/v1/user/{userId}/group/kick")
    ApiCalls.ApiCall<HttpResult> kickFromGroup(@Path("userId") long userId, @Query("userIds") List<Long> userIds, @Query("groupId") String groupId, @Header("Access-Token") String accessToken);

    /**
     * Has the same list expansion and parameters as kickFromGroup, on the join path.
     */
    @POST(value = "/api/v1/user/{userId}/group/join")
    ApiCalls.ApiCall<HttpResult> joinGroup(@Path("userId") long userId, @Query("userIds") List<Long> userIds, @Query("groupId") String groupId, @Header("Access-Token") String accessToken);

    /**
     * count is a String, not a number, and is sent exactly as given in the query.
     */
    @POST(value = "/api/v1/diamonds/{userId}/pay/speaker")
    ApiCalls.ApiCall<HttpResponse<BuySpeakerType>> buySpeaker(@Path("userId") Long userId, @Query("itemId") String itemId, @Query("count") String count, @Header("Access-Token") String accessToken);

    /**
     * The BroadcastParam object is the body, and userId sits in the /msg/ path.
     */
    @POST(value = "/api/v1/msg/{userId}/send")
    ApiCalls.ApiCall<HttpResult> sendBroadcast(@Body BroadcastParam broadcastParam, @Path("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * Takes a BuyVipParam body plus a type query and returns BuyVipType inside HttpResponse, as
     * subscribe does.
     */
    @POST(value = "/api/v1/pay/{userId}/recharge")
    ApiCalls.ApiCall<HttpResponse<BuyVipType>> rechargeUser(@Body BuyVipParam buyVipParam, @Path("userId") Long userId, @Query("type") String type, @Header("Access-Token") String accessToken);

    /**
     * Takes only a productId query, with no BuyVipParam body, and returns the same BuyVipType
     * wrapper as rechargeUser.
     */
    @POST(value = "/api/v1/pay/{userId}/recharge-free")
    ApiCalls.ApiCall<HttpResponse<BuyVipType>> rechargeFree(@Path("userId") Long userId, @Query("productId") String productId, @Header("Access-Token") String accessToken);

    /**
     * Lists DiamondPrice entries for the user with no filter parameters.
     */
    @GET(value = "/api/v1/diamonds/{userId}/products")
    ApiCalls.ApiCall<HttpResponse<List<DiamondPrice>>> getDiamondProducts(@Path("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * Sends the same body and query pair as rechargeUser, but the reply payload is a Diamond.
     */
    @POST(value = "/api/v1/diamonds/{userId}/recharge")
    ApiCalls.ApiCall<HttpResponse<Diamond>> rechargeDiamonds(@Body BuyVipParam buyVipParam, @Path("userId") Long userId, @Query("type") String type, @Header("Access-Token") String accessToken);

    /**
     * A bodiless POST whose only inputs are the user id and token. The reply is a VideoAdReward.
     */
    @POST(value = "/api/v1/diamonds/{userId}/video-task")
    ApiCalls.ApiCall<HttpResponse<VideoAdReward>> claimVideoReward(@Path("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * The payload is a two-level String-keyed map ending in MiniGameIntroduction. Retrofit hands
     * this full generic type to the converter, so nested keys stay typed.
     */
    @GET(value = "/api/v1/config/mini-game-introduction")
    Call<HttpResponse<Map<String, Map<String, MiniGameIntroduction>>>> getMiniGameIntroduction(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Sends no user id or token, and returns the list through the adapter.
     */
    @GET(value = "/api/v1/config/recommend-game")
    ApiCalls.ApiCall<HttpResponse<List<RecommendGame>>> getRecommendGames();

    /**
     * Sends no headers or parameters at all, and returns a plain Call.
     */
    @GET(value = "/api/v1/config/mini-game-occupation-v2")
    Call<HttpResponse<List<Occupation>>> getOccupations();

    /**
     * No user id is sent. The token header comes first and the PurchaseLog is the body, and the
     * result is the raw HttpResponse type.
     */
    @POST(value = "/api/v1/purchaselog")
    ApiCalls.ApiCall<HttpResponse> submitPurchaseLog(@Header("Access-Token") String accessToken, @Body PurchaseLog purchaseLog);

    /**
     * The super-player routes sit under /minigame/ and mix versions v1, v2 and v3 across these
     * calls. Products come grouped in a String-keyed map of lists.
     */
    @GET(value = "/minigame/api/v3/superplayer/{userId}/products")
    ApiCalls.ApiCall<HttpResponse<Map<String, List<VipPrice>>>> getSuperPlayerProducts(@Path("userId") long userId, @Query("typeId") String typeId, @Header("Access-Token") String accessToken);

    /**
     * Sends BuyVipParam as the body with a type query, like the other purchase calls. The reply is
     * a SuperPlayer.
     */
    @POST(value = "/minigame/api/v2/superplayer/{userId}/buy")
    ApiCalls.ApiCall<HttpResponse<SuperPlayer>> buySuperPlayer(@Path("userId") long userId, @Body BuyVipParam buyVipParam, @Query("type") String type, @Header("Access-Token") String accessToken);

    /**
     * The productId-only form of buySuperPlayer, parallel to rechargeFree.
     */
    @POST(value = "/minigame/api/v1/pay/{userId}/superplayer-free")
    ApiCalls.ApiCall<HttpResponse<SuperPlayer>> rechargeSuperPlayerFree(@Path("userId") Long userId, @Query("productId") String productId, @Header("Access-Token") String accessToken);

    /**
     * Returns the user's SuperPlayer entries keyed by String.
     */
    @GET(value = "/minigame/api/v1/superplayer/{userId}")
    ApiCalls.ApiCall<HttpResponse<Map<String, SuperPlayer>>> getSuperPlayers(@Path("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The payload is a three-level generic map ending in lists of SuperPlayerPage, read through a
     * plain Call.
     */
    @GET(value = "/api/v1/config/super-player-page-v3")
    Call<HttpResponse<Map<String, Map<String, List<SuperPlayerPage>>>>> getSuperPlayerPages(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * lang and channel are query values and are dropped when null. userId is the path segment.
     */
    @GET(value = "/props/api/v1/{userId}")
    Call<HttpResponse<List<PropsItem>>> getProps(@Path("userId") long userId, @Query("lang") String lang, @Query("channel") String channel, @Header("Access-Token") String accessToken);

    /**
     * No user id is sent, and the props come back keyed by String.
     */
    @GET(value = "/props/api/v1/props")
    Call<HttpResponse<Map<String, PropsItem>>> getPropsList(@Query("lang") String lang, @Query("channel") String channel, @Header("Access-Token") String accessToken);

    /**
     * BuyPropsParam is the body. sendGift and sendGiftToGroup return the same BuyPropsResult type.
     */
    @POST(value = "/props/api/v1/{userId}/buy")
    ApiCalls.ApiCall<HttpResponse<BuyPropsResult>> buyProps(@Path("userId") long userId, @Body BuyPropsParam buyPropsParam, @Header("Access-Token") String accessToken);

    /**
     * A v3 route that takes only lang and the token.
     */
    @GET(value = "/props/api/v3/shop")
    Call<HttpResponse<PropsMall>> getPropsShop(@Query("lang") String lang, @Header("Access-Token") String accessToken);

    /**
     * userId and token are headers, and lang is a trailing query value.
     */
    @GET(value = "/props/api/v1/chest")
    Call<HttpResponse<List<Chest>>> getChests(@Header("userId") long userId, @Header("Access-Token") String accessToken, @Query("lang") String lang);

    /**
     * chestId is a query value on a bodiless POST, and the reply is a ChestReward.
     */
    @POST(value = "/props/api/v1/chest")
    ApiCalls.ApiCall<HttpResponse<ChestReward>> openChest(@Query("chestId") String chestId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * No file part is sent here. isUpload and type are query values of a bodiless POST, and the
     * reply is an Integer inside HttpResponse.
     */
    @POST(value = "/api/v1/user/icon/upload")
    ApiCalls.ApiCall<HttpResponse<Integer>> uploadIcon(@Header("userId") long userId, @Query("isUpload") boolean isUpload, @Query("type") int type, @Header("Access-Token") String accessToken);

    /**
     * Takes no parameters and returns the honor list through a plain Call.
     */
    @GET(value = "/api/v1/config/total-honor")
    Call<HttpResponse<List<HonorWall>>> getTotalHonor();

    /**
     * The order parameters are an untyped Map<String, Object> body, so their keys and value types
     * are not checked at compile time.
     */
    @POST(value = "/api/v1/pay/orders/wx")
    ApiCalls.ApiCall<HttpResponse<WxOrder>> createWxOrder(@Body Map<String, Object> map, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Each id in decorationIds becomes its own decorationId query parameter. language is a header
     * here rather than the lang query used by other calls.
     */
    @PUT(value = "/decoration/api/v1/shop/decorations/buy")
    ApiCalls.ApiCall<HttpResponse<BuyDressResponse>> buyDecoration(@Query("decorationId") List<Long> decorationIds, @Header("language") String language, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * typeId is the path segment and currency a primitive query int. language, userId and token
     * are all headers.
     */
    @GET(value = "/decoration/api/v1/shop/decorations/{typeId}")
    Call<HttpResponse<List<ShopDecorationInfo>>> getShopDecorations(@Path("typeId") long typeId, @Query("currency") int currency, @Header("language") String language, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * A PUT with the decoration id in the path and no body beyond what Retrofit sends empty.
     */
    @PUT(value = "/decoration/api/v1/decorations/using/{decorationId}")
    ApiCalls.ApiCall<HttpResponse<DressItem>> wearDecoration(@Path("decorationId") long decorationId, @Header("language") String language, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Targets the same path as wearDecoration with DELETE. No language header is sent here.
     */
    @DELETE(value = "/decoration/api/v1/decorations/using/{decorationId}")
    ApiCalls.ApiCall<HttpResponse> unuseDecoration(@Path("decorationId") long decorationId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns a bare list of RequestMessage from the v3 path. clearFriendRequests below deletes at
     * the v2 path of the same name.
     */
    @GET(value = "/api/v3/user/{userId}/friends/requestlist")
    Call<List<RequestMessage>> getRequestList(@Path("userId") Long userId, @Query("lastTime") Long lastTime, @Header("Access-Token") String accessToken);

    /**
     * A DELETE on the v2 requestlist path with only the user id and token.
     */
    @DELETE(value = "/api/v2/user/{userId}/friends/requestlist")
    ApiCalls.ApiCall<HttpResult> clearFriendRequests(@Path("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns a bare List<Black> with no HttpResponse wrapper.
     */
    @GET(value = "/api/v1/user/{userId}/blackers")
    Call<List<Black>> getBlackers(@Path("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * blockUser and unblockUser share this path and differ only in verb.
     */
    @POST(value = "/api/v2/user/{userId}/friends/{friendId}/black")
    ApiCalls.ApiCall<HttpResult> blockUser(@Path("userId") Long userId, @Path("friendId") Long friendId, @Header("Access-Token") String accessToken);

    /**
     * The DELETE half of the block pair above.
     */
    @DELETE(value = "/api/v2/user/{userId}/friends/{friendId}/black")
    ApiCalls.ApiCall<HttpResult> unblockUser(@Path("userId") Long userId, @Path("friendId") Long friendId, @Header("Access-Token") String accessToken);

    /**
     * The blackers route pairs POST and DELETE on one path, like the friends/black pair but with
     * blackId in the path.
     */
    @POST(value = "/api/v2/user/{userId}/blackers/{blackId}")
    ApiCalls.ApiCall<HttpResult> addBlacker(@Path("userId") Long userId, @Path("blackId") Long blackId, @Header("Access-Token") String accessToken);

    /**
     * The DELETE half of the blackers pair above.
     */
    @DELETE(value = "/api/v2/user/{userId}/blackers/{blackId}")
    ApiCalls.ApiCall<HttpResult> removeBlacker(@Path("userId") Long userId, @Path("blackId") Long blackId, @Header("Access-Token") String accessToken);

    /**
     * follow and unfollow share the followers/{followId} path and differ only in verb.
     */
    @POST(value = "/api/v2/user/{userId}/followers/{followId}")
    ApiCalls.ApiCall<HttpResult> follow(@Path("userId") Long userId, @Path("followId") Long followId, @Header("Access-Token") String accessToken);

    /**
     * The DELETE half of the follow pair above.
     */
    @DELETE(value = "/api/v2/user/{userId}/followers/{followId}")
    ApiCalls.ApiCall<HttpResult> unfollow(@Path("userId") Long userId, @Path("followId") Long followId, @Header("Access-Token") String accessToken);

    /**
     * createChatRoomWithGame posts to the same path with an extra gameId field, so a change to
     * this form may need matching in both.
     */
    @FormUrlEncoded
    @POST(value = "/api/v2/user/{userId}/chat-room")
    ApiCalls.ApiCall<HttpResult> createChatRoom(@Path("userId") Long userId, @Field("roomName") String roomName, @Header("Access-Token") String accessToken);

    /**
     * Sends the form of createChatRoom plus gameId. A null gameId is dropped, which makes the
     * request match createChatRoom.
     */
    @FormUrlEncoded
    @POST(value = "/api/v2/user/{userId}/chat-room")
    ApiCalls.ApiCall<HttpResult> createChatRoomWithGame(@Path("userId") Long userId, @Field("roomName") String roomName, @Field("gameId") String gameId, @Header("Access-Token") String accessToken);

    /**
     * deviceToken and tokenType are form fields. A null tokenType is left out of the form.
     */
    @FormUrlEncoded
    @POST(value = "/api/v2/user/{userId}/register-device-token")
    ApiCalls.ApiCall<HttpResult> registerDeviceToken(@Path("userId") Long userId, @Field("deviceToken") String deviceToken, @Field("tokenType") String tokenType, @Header("Access-Token") String accessToken);

    /**
     * Posts itemId to the diamonds pay/vip route and returns BuyVipType, the type that subscribe
     * and the recharge calls also return.
     */
    @POST(value = "/api/v2/diamonds/{userId}/pay/vip")
    ApiCalls.ApiCall<HttpResponse<BuyVipType>> pay(@Path("userId") Long userId, @Query("itemId") String itemId, @Header("Access-Token") String accessToken);

    /**
     * Cultivate routes carry userId as a path segment.
     */
    @GET(value = "/cultivate/api/v1/energy/{userId}")
    ApiCalls.ApiCall<HttpResponse<Energy>> getEnergy(@Path("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * A bodiless POST, and the reply is a BuyEnergyResult.
     */
    @POST(value = "/cultivate/api/v1/energy/{userId}/buy")
    ApiCalls.ApiCall<HttpResponse<BuyEnergyResult>> buyEnergy(@Path("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Takes no parameters and returns the VipSkins list through the adapter.
     */
    @GET(value = "/api/v1/config/user-skin")
    ApiCalls.ApiCall<HttpResponse<List<VipSkins>>> getUserSkins();

    /**
     * Reads CultivateInfo through a plain Call.
     */
    @GET(value = "/cultivate/api/v1/cul_info/{userId}")
    Call<HttpResponse<CultivateInfo>> getCultivateInfo(@Path("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * page is a primitive int and is always sent.
     */
    @GET(value = "/cultivate/api/v1/gift/{userId}")
    Call<HttpResponse<List<Gift>>> getGifts(@Path("userId") long userId, @Query("page") int page, @Header("Access-Token") String accessToken);

    /**
     * A DELETE on the same path as getGifts, with no gift id in the request.
     */
    @DELETE(value = "/cultivate/api/v1/gift/{userId}")
    ApiCalls.ApiCall<HttpResult> deleteGifts(@Path("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Identifies what to receive through a String map body rather than a path or query value. The
     * reply is a String-to-Integer map.
     */
    @POST(value = "/cultivate/api/v1/gift/{userId}/receive")
    ApiCalls.ApiCall<HttpResponse<Map<String, Integer>>> receiveGift(@Path("userId") long userId, @Body Map<String, String> map, @Header("Access-Token") String accessToken);

    /**
     * otherId is a String while userId and msgId are longs. Every value besides the token is a
     * path or query value of an empty-bodied POST.
     */
    @POST(value = "/cultivate/api/v1/gift/{userId}/send")
    ApiCalls.ApiCall<HttpResponse<BuyPropsResult>> sendGift(@Path("userId") long userId, @Query("giftId") String giftId, @Query("otherId") String otherId, @Query("msgId") long msgId, @Query("regionId") int regionId, @Header("Access-Token") String accessToken);

    /**
     * Sends giftId and regionId but no target. The reply type is the same as sendGift.
     */
    @POST(value = "/cultivate/api/v1/gift/{userId}/sendGroup")
    ApiCalls.ApiCall<HttpResponse<BuyPropsResult>> sendGiftToGroup(@Path("userId") long userId, @Query("giftId") String giftId, @Query("regionId") int regionId, @Header("Access-Token") String accessToken);

    /**
     * Takes three path segments in the order typeId, userId, tid. getTalents reads the list under
     * the same typeId and userId prefix.
     */
    @POST(value = "/cultivate/api/v1/talent/{typeId}/{userId}/upgrade/{tid}")
    ApiCalls.ApiCall<HttpResponse<TalentUpgradeResult>> upgradeTalent(@Path("typeId") String typeId, @Path("userId") long userId, @Path("tid") String tid, @Header("Access-Token") String accessToken);

    /**
     * regionId is a String here, unlike the int regionId of sendGift. week and type are primitives
     * and always sent.
     */
    @GET(value = "/cultivate/api/v1/gift/ranks")
    Call<HttpResponse<GiftRanksResponse>> getGiftRanks(@Query("userId") long userId, @Query("week") int week, @Query("type") int type, @Query("regionId") String regionId, @Header("Access-Token") String accessToken);

    /**
     * Returns MyGiftRanks for the single user in the path.
     */
    @GET(value = "/cultivate/api/v1/gift/ranks/{userId}")
    Call<HttpResponse<MyGiftRanks>> getGiftRanksOfUser(@Path("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Declared as POST with no parameters, so Retrofit sends it with an empty body.
     */
    @POST(value = "/api/v1/config/vip-config")
    Call<HttpResponse<VipConfig>> getVipConfig();

    /**
     * Both ids travel as headers, and the result comes through a plain Call.
     */
    @GET(value = "/api/v1/config/thanks-list")
    Call<HttpResponse<List<ThanksList>>> getThanksList(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Clan routes take userId as a header, with the clan id in the path.
     */
    @GET(value = "/clans/api/v1/clans/{clanId}/maps")
    ApiCalls.ApiCall<HttpResponse<List<TribeMap>>> getClanMaps(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns List<TribeMap>, as getClanMaps and deleteTribeMap do.
     */
    @POST("/clans/api/v1/clans/{clanId}/maps/{mapId}/use")
    ApiCalls.ApiCall<HttpResponse<List<TribeMap>>> useTribeMap(@Path("clanId") long clanId, @Path("mapId") long mapId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    @Multipart
    @POST("/clans/api/v1/clans/{clanId}/maps")
    Call<HttpResponse<UploadTribeMapResult>> uploadTribeMap(@Path("clanId") long clanId, @Part MultipartBody.Part part, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Takes the same ids and returns the same List<TribeMap> as useTribeMap, with DELETE instead
     * of POST.
     */
    @DELETE("/clans/api/v1/clans/{clanId}/maps/{mapId}")
    ApiCalls.ApiCall<HttpResponse<List<TribeMap>>> deleteTribeMap(@Path("clanId") long clanId, @Path("mapId") long mapId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The clan config is served from the /api/v1/config route, not the /clans/ service.
     */
    @GET("/api/v1/config/clan-config")
    ApiCalls.ApiCall<HttpResponse<TribeConfig>> getClanConfig(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns a Tribe for the clan id in the path.
     */
    @GET(value = "/clans/api/v1/clans/{clanId}")
    ApiCalls.ApiCall<HttpResponse<Tribe>> getClanDetail(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns TribeMember entries, the same type as the members and managers calls.
     */
    @GET(value = "/clans/api/v1/clans/{clanId}/signin-list")
    ApiCalls.ApiCall<HttpResponse<List<TribeMember>>> getClanSigninList(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Has the same signature as getClanMoneyRank and getPastMembers, and only the path differs.
     */
    @GET(value = "/clans/api/v1/clans/{clanId}/members")
    Call<HttpResponse<List<TribeMember>>> getClanMembers(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns TribeMember rows read through a plain Call.
     */
    @GET("/clans/api/v1/clans/{clanId}/give-money/rank")
    Call<HttpResponse<List<TribeMember>>> getClanMoneyRank(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Paged with page and pageSize queries, both primitives and always sent.
     */
    @GET("/clans/api/v1/clans/{clanId}/give-money/record")
    Call<HttpResponse<List<TribeMember>>> getContributionRecords(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Parameter order differs from its neighbours: headers come first and clanId third. Retrofit
     * binds by annotation, so the order does not change the request.
     */
    @GET("/clans/api/v1/clans/{clanId}/manor/donate-record")
    Call<HttpResponse<List<DonateTicketRecord>>> getDonateRecords(@Header("userId") long userId, @Header("Access-Token") String accessToken, @Path("clanId") long clanId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * A PUT with an untyped map body. createClan below posts the same kind of map without a clan
     * id.
     */
    @PUT(value = "/clans/api/v1/clans/{clanId}")
    ApiCalls.ApiCall<HttpResponse<Tribe>> updateClan(@Path("clanId") long clanId, @Body Map<String, Object> map, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The map body carries the new clan's values, and the reply is the created Tribe.
     */
    @POST(value = "/clans/api/v1/clans")
    ApiCalls.ApiCall<HttpResponse<Tribe>> createClan(@Body Map<String, Object> map, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * A bodiless POST, so only the path and headers identify the application.
     */
    @POST("/clans/api/v1/clans/{clanId}/requests")
    ApiCalls.ApiCall<HttpResult> applyToClan(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The invited ids travel as a List<Long> body, and an empty list is still posted.
     */
    @POST("/clans/api/v1/clans/{clanId}/invite")
    ApiCalls.ApiCall<HttpResult> inviteToClan(@Path("clanId") long clanId, @Body List<Long> list, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * A v2 route with primitive page and pageSize queries.
     */
    @GET("/clans/api/v2/clans/requests")
    ApiCalls.ApiCall<HttpResponse<List<TribeNotification>>> getClanRequests(@Query("page") int page, @Query("pageSize") int pageSize, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * A v1 route, while the list it clears is read from v2.
     */
    @POST("/clans/api/v1/clans/requests/clear")
    ApiCalls.ApiCall<HttpResult> clearClanRequests(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * agree uses the v2 route while refuse below stays on v1, so changing one path does not change
     * the other.
     */
    @POST("/clans/api/v2/clans/requests/{requestId}/agree")
    ApiCalls.ApiCall<HttpResult> agreeClanRequest(@Path("requestId") long requestId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The v1 counterpart of agreeClanRequest.
     */
    @POST("/clans/api/v1/clans/requests/{requestId}/refuse")
    ApiCalls.ApiCall<HttpResult> refuseClanRequest(@Path("requestId") long requestId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Only the clan id and headers are sent.
     */
    @POST("/clans/api/v1/clans/{clanId}/quit")
    ApiCalls.ApiCall<HttpResult> quitClan(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The body is a String-to-Long map and the reply a map of the same shape. giveClanTribeMoney
     * posts a ContributeParams object to the v2 route instead.
     */
    @POST("/clans/api/v1/clans/{clanId}/give-money")
    ApiCalls.ApiCall<HttpResponse<Map<String, Long>>> giveClanMoneyBatch(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken, @Body Map<String, Long> map);

    /**
     * Returns TribeBulletins through a plain Call.
     */
    @GET("/clans/api/v1/clans/{clanId}/bulletins")
    Call<HttpResponse<TribeBulletins>> getClanBulletins(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The bulletin content is a String map body, declared last.
     */
    @POST("/clans/api/v1/clans/{clanId}/bulletins")
    ApiCalls.ApiCall<HttpResult> postClanBulletin(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken, @Body Map<String, String> map);

    /**
     * A read of comments declared as POST. Its inputs travel in the String map body.
     */
    @POST("/clans/api/v1/clans/{clanId}/bulletins/comments")
    ApiCalls.ApiCall<HttpResponse<List<TribeBulletinsComment>>> getBulletinComments(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken, @Body Map<String, String> map);

    /**
     * Removes one member by the otherId path segment. kickFromClanBatch further down takes a list
     * body instead.
     */
    @POST("/clans/api/v1/clans/{clanId}/kick/{otherId}")
    ApiCalls.ApiCall<HttpResult> kickFromClan(@Path("clanId") long clanId, @Path("otherId") long otherId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * A bodiless POST, and the reply is a String-to-Integer map.
     */
    @POST("/clans/api/v1/clans/{clanId}/signin")
    ApiCalls.ApiCall<HttpResponse<Map<String, Integer>>> signInClan(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The v2 form of giveClanMoneyBatch, with a typed ContributeParams body.
     */
    @POST("/clans/api/v2/clans/{clanId}/give-money")
    ApiCalls.ApiCall<HttpResponse<Map<String, Long>>> giveClanTribeMoney(@Path("clanId") long clanId, @Body ContributeParams contributeParams, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns a Tribe list through a plain Call.
     */
    @GET("/clans/api/v1/clans/recommendation")
    Call<HttpResponse<List<Tribe>>> getRecommendedTribes(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * q is dropped when null, which leaves only the headers on the request.
     */
    @GET("/clans/api/v1/clans/search")
    Call<HttpResponse<List<Tribe>>> searchTribes(@Query("q") String query, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Takes no clan id, so the user comes from the userId header.
     */
    @GET("/clans/api/v1/clans/myclan")
    ApiCalls.ApiCall<HttpResponse<Tribe>> getMyClan(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The role change travels as a String-to-Long map body.
     */
    @POST("/clans/api/v1/clans/{clanId}/members/change-role")
    ApiCalls.ApiCall<HttpResult> changeMemberRole(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken, @Body Map<String, Long> map);

    /**
     * targetId is a primitive query value and is always sent.
     */
    @POST("/clans/api/v1/clans/{clanId}/members/change-chief")
    ApiCalls.ApiCall<HttpResult> changeClanChief(@Path("clanId") long clanId, @Header("userId") long userId, @Query("targetId") long targetId, @Header("Access-Token") String accessToken);

    /**
     * Only the clan id and headers are sent.
     */
    @POST("/clans/api/v1/clans/{clanId}/dismiss")
    ApiCalls.ApiCall<HttpResult> dismissClan(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Takes no level value. The POST is bodiless and returns a Tribe.
     */
    @POST("/clans/api/v1/clans/{clanId}/level")
    ApiCalls.ApiCall<HttpResponse<Tribe>> changeClanLevel(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns VipPrice entries, the same type as getDonatePrice.
     */
    @GET("/clans/api/v1/manor/price")
    Call<HttpResponse<List<VipPrice>>> getManorPrices(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Reads a BuyTicketResult through a plain Call.
     */
    @GET("/clans/api/v1/clans/{clanId}/manor/ticket")
    Call<HttpResponse<BuyTicketResult>> getManorTicket(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Sends a BuyVipParam body like the purchase calls, but returns only HttpResult.
     */
    @POST("/clans/api/v1/clans/{clanId}/manor/open")
    ApiCalls.ApiCall<HttpResult> openManor(@Path("clanId") long clanId, @Body BuyVipParam buyVipParam, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * productId is the only query value. The reply is a BuyTicketResult, as from getManorTicket.
     */
    @POST("/clans/api/v1/clans/{clanId}/manor/open-by-tickets")
    ApiCalls.ApiCall<HttpResponse<BuyTicketResult>> openManorByTickets(@Path("clanId") long clanId, @Query("productId") String productId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The body is declared last but is still the request body. type and region go in the query
     * string and are dropped when null.
     */
    @POST("/clans/api/v1/clans/{clanId}/manor/donate")
    ApiCalls.ApiCall<HttpResponse<BuyTicketResult>> donateToManor(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken, @Query("type") String type, @Query("region") String region, @Body BuyVipParam buyVipParam);

    /**
     * Has the same shape as getManorPrices, on the donate-price path.
     */
    @GET("/clans/api/v1/manor/donate-price")
    Call<HttpResponse<List<VipPrice>>> getDonatePrice(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Posts the same TribeTerritoryData type that getManorDetails returns.
     */
    @POST(value = "/clans/api/v1/clans/{clanId}/manor/config")
    ApiCalls.ApiCall<HttpResult> updateManorConfig(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken, @Body TribeTerritoryData tribeTerritoryData);

    /**
     * Takes no clan id, so the user comes from the userId header.
     */
    @GET(value = "clans/api/v1/clans/manor/capacity-check")
    ApiCalls.ApiCall<HttpResult> checkManorCapacity(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Reads TribeTerritoryData, the type that updateManorConfig posts.
     */
    @GET(value = "/clans/api/v1/clans/{clanId}/manor/details")
    Call<HttpResponse<TribeTerritoryData>> getManorDetails(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * A GET that returns an EnterTerritoryResult.
     */
    @GET(value = "/clans/api/v1/clans/{clanId}/manor/enter")
    Call<HttpResponse<EnterTerritoryResult>> enterManor(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * A PUT with engineVersion in the query, and the reply is the raw HttpResponse type.
     */
    @PUT(value = "/minigame/api/v1/games/engine")
    ApiCalls.ApiCall<HttpResponse> updateEngineVersion(@Query("engineVersion") String engineVersion, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Sends no user id or token. email is the only form field.
     */
    @FormUrlEncoded
    @POST(value = "/api/v2/email/forget-pwd")
    ApiCalls.ApiCall<HttpResult> sendForgetPasswordEmail(@Field("email") String email);

    /**
     * Sends an untyped map body like the other order calls, but returns only HttpResult.
     */
    @POST(value = "/api/v1/pay/orders/ali")
    ApiCalls.ApiCall<HttpResult> createAliPayOrder(@Body Map<String, Object> map, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The reply is a SwifQQPayOrder inside HttpResponse.
     */
    @POST(value = "/api/v1/pay/orders/swif-qqpay")
    ApiCalls.ApiCall<HttpResponse<SwifQQPayOrder>> createQqPayOrder(@Body Map<String, Object> map, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Looks up an order by productId and outTradeNo query values. Either is omitted if null.
     */
    @GET(value = "/api/v1/pay/orders/swif/query")
    ApiCalls.ApiCall<HttpResponse<SwifOrderResult>> querySwifOrder(@Query("productId") String productId, @Query("outTradeNo") String outTradeNo, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Sends the same map body and headers as createAliPayOrder, on the swif path.
     */
    @POST(value = "/api/v1/pay/orders/swif")
    ApiCalls.ApiCall<HttpResult> createSwifOrder(@Body Map<String, Object> map, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The reply is a SwifWxCodeOrder inside HttpResponse.
     */
    @POST(value = "/api/v1/pay/orders/swif-wechat-code")
    ApiCalls.ApiCall<HttpResponse<SwifWxCodeOrder>> createSwifWechatOrder(@Body Map<String, Object> map, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Takes no parameters and returns Notice directly, without the HttpResponse wrapper.
     */
    @GET(value = "/api/v1/notice")
    ApiCalls.ApiCall<Notice> getNotice();

    /**
     * Sends no user id or token.
     */
    @GET(value = "/api/v1/pay/vip-products")
    ApiCalls.ApiCall<HttpResponse<Map<String, VipPrice>>> getVipProducts();

    /**
     * GET and POST share the details/all path with identical parameters. Only the verb differs,
     * and the POST below goes out with an empty body.
     */
    @GET(value = "/partner/api/v1/partners/{userId}/details/all")
    ApiCalls.ApiCall<HttpResponse<PartnerDetails>> getPartnerDetailsAll(@Path("userId") long userId, @Query("id") long id, @Header("Access-Token") String accessToken);

    /**
     * The POST twin of getPartnerDetailsAll.
     */
    @POST(value = "/partner/api/v1/partners/{userId}/details/all")
    ApiCalls.ApiCall<HttpResponse<PartnerDetails>> requestPartnerDetailsAll(@Path("userId") long userId, @Query("id") long id, @Header("Access-Token") String accessToken);

    /**
     * targetId is a primitive long path segment here. getPartnerDetailsForUser further down passes
     * it as a String.
     */
    @GET(value = "/partner/api/v1/partners/{userId}/details/{targetId}")
    ApiCalls.ApiCall<HttpResponse<PartnerDetails>> getPartnerDetailsById(@Path("userId") long userId, @Path("targetId") long targetId, @Header("Access-Token") String accessToken);

    /**
     * lang is a query value, and partners come back keyed by String.
     */
    @GET(value = "/partner/api/v1/partners/{userId}/relationship/{targetId}")
    Call<HttpResponse<Map<String, Partner>>> getPartnerRelationships(@Path("userId") long userId, @Path("targetId") long targetId, @Query("lang") String lang, @Header("Access-Token") String accessToken);

    /**
     * declaration is a query value on a bodiless POST, so its text is URL-encoded into the request
     * URL.
     */
    @POST(value = "/partner/api/v1/partners/{userId}/declaration")
    ApiCalls.ApiCall<HttpResponse> setDeclaration(@Path("userId") long userId, @Query("declaration") String declaration, @Header("Access-Token") String accessToken);

    /**
     * ringId is the only query value.
     */
    @POST(value = "/partner/api/v1/partners/{userId}/ring/use")
    ApiCalls.ApiCall<HttpResponse> useRing(@Path("userId") long userId, @Query("ringId") String ringId, @Header("Access-Token") String accessToken);

    /**
     * loveMsg and lang are query values, so the message text is URL-encoded into the request line.
     * A null loveMsg is omitted.
     */
    @POST(value = "/partner/api/v1/partners/{userId}/request-to/{targetId}")
    ApiCalls.ApiCall<HttpResponse> requestPartnership(@Path("userId") long userId, @Path("targetId") long targetId, @Query("loveMsg") String loveMsg, @Query("lang") String lang, @Header("Access-Token") String accessToken);

    /**
     * Sends only lang besides the user id and token.
     */
    @POST(value = "/partner/api/v1/partners/{userId}/relationship/release")
    ApiCalls.ApiCall<HttpResponse> releaseRelationship(@Path("userId") long userId, @Query("lang") String lang, @Header("Access-Token") String accessToken);

    /**
     * Returns an IntimacyResponse, a type from the models package rather than data.entity.
     */
    @GET(value = "/partner/api/v1/partners/{userId}/intimacy/get")
    ApiCalls.ApiCall<HttpResponse<IntimacyResponse>> getIntimacy(@Path("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns a String-to-Integer map.
     */
    @GET(value = "/partner/api/v1/partners/{userId}/rings")
    ApiCalls.ApiCall<HttpResponse<Map<String, Integer>>> getPartnerRings(@Path("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The DynamicForm object is the body.
     */
    @POST(value = "/dynamic/api/v1/add")
    ApiCalls.ApiCall<HttpResult> addDynamic(@Body DynamicForm dynamicForm, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * created and action are primitives and always sent.
     */
    @GET(value = "/dynamic/api/v1/dynamiclist")
    ApiCalls.ApiCall<HttpResponse<List<FriendCircle>>> getDynamicList(@Header("userId") long userId, @Query("created") long created, @Query("action") int action, @Header("Access-Token") String accessToken);

    /**
     * otherId is the path segment, and the caller's id is the userId header.
     */
    @GET(value = "/dynamic/api/v1/mydynamiclist/{otherId}")
    Call<HttpResponse<List<FriendCircle>>> getMyDynamicList(@Path("otherId") long otherId, @Query("created") long created, @Query("action") int action, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * did is dropped if null. created, useredId and action are primitives and always sent.
     */
    @POST(value = "/dynamic/api/v1/saygood")
    ApiCalls.ApiCall<HttpResult> sayGood(@Query("did") String did, @Query("created") long created, @Query("useredId") long useredId, @Query("action") int action, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * page is primitive and always sent.
     */
    @GET(value = "/dynamic/api/v1/saygoodlist")
    Call<HttpResponse<List<CircleGoodUser>>> getGoodList(@Query("did") String did, @Query("page") int page, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * A DELETE on the bare /dynamic/api/v1 path. The item is named only by the did and created
     * query values.
     */
    @DELETE(value = "/dynamic/api/v1")
    ApiCalls.ApiCall<HttpResult> deleteDynamic(@Query("did") String did, @Query("created") long created, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The count comes back as an Integer inside HttpResponse.
     */
    @GET(value = "/dynamic/api/v1/dynamicCount/{otherId}")
    Call<HttpResponse<Integer>> getDynamicCount(@Path("otherId") long otherId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Has the same shape as getDynamicCount, on the mySayGoodCount path.
     */
    @GET(value = "/dynamic/api/v1/mySayGoodCount/{otherId}")
    Call<HttpResponse<Integer>> getSayGoodCount(@Path("otherId") long otherId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns a String-to-Integer map.
     */
    @GET(value = "/minigame/api/v1/online-game/number")
    Call<HttpResponse<Map<String, Integer>>> getOnlineGameNumber(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Takes no parameters, and the payload is a plain List<Integer>.
     */
    @GET(value = "/api/v1/config/partner-level-config")
    ApiCalls.ApiCall<HttpResponse<List<Integer>>> getPartnerLevels();

    /**
     * msgId is a primitive and is sent on every call.
     */
    @GET(value = "/mailbox/api/v2/{userId}")
    Call<HttpResponse<List<MailMessage>>> getMails(@Path("userId") long userId, @Query("msgId") long msgId, @Header("Access-Token") String accessToken);

    /**
     * Both ids are path segments, and the POST body is empty.
     */
    @POST(value = "/mailbox/api/v1/{userId}/{msgId}/read")
    ApiCalls.ApiCall<HttpResult> markMailRead(@Path("userId") long userId, @Path("msgId") long msgId, @Header("Access-Token") String accessToken);

    /**
     * Takes the same ids as markMailRead, with DELETE.
     */
    @DELETE(value = "/mailbox/api/v1/{userId}/{msgId}")
    ApiCalls.ApiCall<HttpResult> deleteMail(@Path("userId") long userId, @Path("msgId") long msgId, @Header("Access-Token") String accessToken);

    /**
     * A POST on the receive-attachment path, and the reply is a String-to-Long map.
     */
    @POST(value = "/mailbox/api/v1/{userId}/{msgId}/receive-attachment")
    ApiCalls.ApiCall<HttpResponse<Map<String, Long>>> getMailAttachment(@Path("userId") long userId, @Path("msgId") long msgId, @Header("Access-Token") String accessToken);

    /**
     * typeId is a String path segment ahead of userId.
     */
    @GET(value = "/cultivate/api/v1/talent/{typeId}/{userId}")
    Call<HttpResponse<List<Talent>>> getTalents(@Path("typeId") String typeId, @Path("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * The paging keys here are page and pageSize, and all three ints are always sent.
     */
    @GET(value = "/api/v1/user/{userId}/friends/search")
    Call<HttpResponse<List<Friend>>> searchFriends(@Path("userId") long userId, @Query("query") String query, @Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize, @Header("Access-Token") String accessToken);

    /**
     * language is a header, and both ids are path segments.
     */
    @GET(value = "/decoration/api/v1/decorations/users/{userId}/using/{otherId}")
    Call<HttpResponse<List<DressItem>>> getUsingDecorations(@Path("userId") long userId, @Path("otherId") long otherId, @Header("language") String language, @Header("Access-Token") String accessToken);

    /**
     * typeId is the path segment, and userId is a header.
     */
    @GET(value = "/decoration/api/v1/decorations/users/types/{typeId}")
    Call<HttpResponse<List<DressItem>>> getDressItems(@Path("typeId") long typeId, @Header("language") String language, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * isExpired is a boxed Long here, while getVisitor takes a primitive int. A null value omits
     * it.
     */
    @GET(value = "/api/v1/user/{userId}/rong-token")
    ApiCalls.ApiCall<RongToken> getRongToken(@Path("userId") Long userId, @Query("isExpired") Long isExpired, @Header("Access-Token") String accessToken);

    /**
     * lang and channel are query values and are dropped when null.
     */
    @GET(value = "/minigame/api/v2/game-list")
    Call<HttpResponse<List<Realms>>> getGameList(@Query("lang") String lang, @Query("channel") String channel, @Header("Access-Token") String accessToken);

    /**
     * A GET that returns a MiniGameToken for the typeId query.
     */
    @GET(value = "/minigame/api/v2/enter-game/{userId}")
    Call<HttpResponse<MiniGameToken>> enterMiniGame(@Path("userId") long userId, @Query("typeId") String typeId, @Header("Access-Token") String accessToken);

    /**
     * Returns PropsItem entries from a v3 route keyed by both ids.
     */
    @GET(value = "/cultivate/api/v3/gift/price/{userId}/{otherId}")
    Call<HttpResponse<List<PropsItem>>> getGiftPrices(@Path("userId") long userId, @Path("otherId") long otherId, @Header("Access-Token") String accessToken);

    /**
     * Sends userId as a query value with no token header.
     */
    @GET(value = "/activity/api/v1/activities")
    Call<HttpResponse<List<ActivityTab>>> getActivities(@Query("lang") String lang, @Query("userId") long userId, @Query("channel") String channel);

    /**
     * uid is a String path segment, and no token is sent.
     */
    @GET(value = "/api/v1/user/{uid}/exist")
    ApiCalls.ApiCall<Exist> checkUserExists(@Path("uid") String uid);

    /**
     * today is a String query value on the v4 profiles path.
     */
    @GET(value = "/api/v4/user/{userId}/profiles/{otherUserId}")
    ApiCalls.ApiCall<UserInfo> getUserInfo(@Path("userId") Long userId, @Path("otherUserId") Long otherUserId, @Query("today") String today, @Header("Access-Token") String accessToken);

    /**
     * taskType is a boxed Integer form field. A null value leaves the form empty.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/user/{userId}/exp/growth/gain")
    ApiCalls.ApiCall<TaskDone> claimGrowthTask(@Path("userId") Long userId, @Field("taskType") Integer taskType, @Header("Access-Token") String accessToken);

    /**
     * No user id is sent. The map body and token header make up the request.
     */
    @POST(value = "/api/v1/cdkey/receive")
    ApiCalls.ApiCall<HttpResponse<Attachment>> receiveCdkey(@Body Map<String, String> map, @Header("Access-Token") String accessToken);

    /**
     * A bodiless POST on the v3 app/exit path.
     */
    @POST(value = "/api/v3/user/{userId}/app/exit")
    ApiCalls.ApiCall<HttpResult> appExit(@Path("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * The v3 app/open counterpart of appExit.
     */
    @POST(value = "/api/v3/user/{userId}/app/open")
    ApiCalls.ApiCall<HttpResult> startApp(@Path("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * A bodiless POST with only the user id and token.
     */
    @POST(value = "/api/v1/user/{userId}/game/start")
    ApiCalls.ApiCall<HttpResult> startGame(@Path("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * recordId is a form field. A null value drops it, leaving the form empty.
     */
    @FormUrlEncoded
    @POST(value = "/api/v2/user/{userId}/game/end")
    ApiCalls.ApiCall<HttpResult> endGame(@Path("userId") Long userId, @Field("recordId") Long recordId, @Header("Access-Token") String accessToken);

    /**
     * Returns a plain Call, while getOnlineTime uses the adapter.
     */
    @POST(value = "/api/v4/user/{userId}/app/online-time")
    Call<HttpResult> updateOnlineTime(@Path("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * email is the only form field.
     */
    @FormUrlEncoded
    @POST(value = "/api/v2/user/{userId}/email/associate")
    ApiCalls.ApiCall<HttpResult> bindEmail(@Path("userId") Long userId, @Field("email") String email, @Header("Access-Token") String accessToken);

    /**
     * Declared as POST with no parameters, so Retrofit sends an empty body.
     */
    @POST(value = "/api/v1/config/mc-version-switch")
    Call<HttpResponse<List<McVersion>>> getMcVersions();

    /**
     * gameIds is one String, so several ids must already be joined. A null visitorId is omitted.
     */
    @GET(value = "/api/v3/game/visitor-histories")
    Call<List<VisitorCache>> getVisitorHistories(@Query("visitorId") Long visitorId, @Query("gameIds") String gameIds, @Header("Access-Token") String accessToken);

    /**
     * Takes no parameters, and the payload is keyed by String.
     */
    @GET(value = "/api/v1/config/app-emergencies-mechanism")
    Call<HttpResponse<Map<String, EmergenciesMechanism>>> getEmergencyMechanism();

    /**
     * The lastTime overload of getGameRecords. It uses the v1 path and returns HttpResult.
     */
    @GET(value = "/api/v1/user/{userId}/game/records")
    ApiCalls.ApiCall<HttpResult> getGameRecords(@Path("userId") Long userId, @Query("lastTime") Long lastTime, @Header("Access-Token") String accessToken);

    /**
     * Both ids are path segments, and the reply is GameRecordId directly.
     */
    @GET(value = "/api/v1/user/{userId}/game/records/{recordId}")
    ApiCalls.ApiCall<GameRecordId> getGameRecordById(@Path("userId") Long userId, @Path("recordId") Long recordId, @Header("Access-Token") String accessToken);

    /**
     * Sends no user id or token. All three values are form fields.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/user/password/check")
    ApiCalls.ApiCall<HttpResult> checkUserPassword(@Field("randomWord") String randomWord, @Field("signature") String signature, @Field("match") String match);

    /**
     * The query key comes from the annotation, so the Java parameter statusServer is sent as
     * server.
     */
    @GET(value = "/api/v1/user/{userId}/status")
    ApiCalls.ApiCall<HttpResult> getUserStatus(@Path("userId") Long userId, @Query("server") String statusServer, @Header("Access-Token") String accessToken);

    /**
     * nickName is the only form field.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/user/{userId}/nickname")
    ApiCalls.ApiCall<HttpResult> setNickname(@Path("userId") Long userId, @Field("nickName") String nickName, @Header("Access-Token") String accessToken);

    /**
     * A DELETE on the v3 histories path that uploadGameHistories posts to, with friendId appended.
     */
    @DELETE(value = "/api/v3/user/{userId}/game/histories/{friendId}")
    ApiCalls.ApiCall<HttpResult> clearVisitorHistory(@Path("userId") Long userId, @Path("friendId") Long friendId, @Header("Access-Token") String accessToken);

    /**
     * content is the only form field.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/user/{userId}/feedback")
    ApiCalls.ApiCall<HttpResult> submitFeedback(@Path("userId") Long userId, @Field("content") String content, @Header("Access-Token") String accessToken);

    /**
     * A GET with only the user id and token.
     */
    @GET(value = "/api/v1/user/{userId}/exp/daily")
    ApiCalls.ApiCall<HttpResult> getDailyTask(@Path("userId") Long userId, @Header("Access-Token") String accessToken);

    /**
     * targetId is a path segment, and message is the only form field.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/user/{userId}/msg/{targetId}")
    ApiCalls.ApiCall<HttpResult> sendMessage(@Path("userId") Long userId, @Path("targetId") Long targetId, @Field("message") String message, @Header("Access-Token") String accessToken);

    /**
     * groupId and notice are query values on a bodiless POST.
     */
    @POST(value = "/api/v1/user/{userId}/group/notice")
    ApiCalls.ApiCall<HttpResult> setGroupNotice(@Path("userId") long userId, @Query("groupId") String groupId, @Query("notice") String notice, @Header("Access-Token") String accessToken);

    /**
     * Has the same form shape as submitFeedback, on the content path.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/user/{userId}/content")
    ApiCalls.ApiCall<HttpResult> submitContent(@Path("userId") Long userId, @Field("content") String content, @Header("Access-Token") String accessToken);

    /**
     * The batch form of kickFromClan, with ids in a list body instead of an otherId path segment.
     */
    @POST("/clans/api/v1/clans/{clanId}/kick")
    ApiCalls.ApiCall<HttpResult> kickFromClanBatch(@Path("clanId") long clanId, @Body List<Long> list, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns a String-to-Integer map.
     */
    @GET("/clans/api/v1/clans/{clanId}/stats")
    ApiCalls.ApiCall<HttpResponse<Map<String, Integer>>> getClanStats(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns TribeMember entries through the adapter.
     */
    @GET("/clans/api/v1/clans/{clanId}/managers")
    ApiCalls.ApiCall<HttpResponse<List<TribeMember>>> getClanManagers(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * currentId is a primitive query value and is always sent.
     */
    @GET("/clans/api/v1/clans/{clanId}/maps/published")
    Call<HttpResponse<List<TribeMap>>> getPublishedMaps(@Path("clanId") long clanId, @Query("currentId") long currentId, @Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * Returns the bare HttpResult rather than the Tribe payload that getMyClan returns.
     */
    @GET("/clans/api/v1/clans/myclan/simple")
    ApiCalls.ApiCall<HttpResult> getTribeDetailSimple(@Header("userId") long userId, @Header("Access-Token") String accessToken);

    /**
     * targetId is a String path segment here, and the result is the raw HttpResponse type.
     */
    @GET(value = "/partner/api/v1/partners/{userId}/details/user/{targetId}")
    ApiCalls.ApiCall<HttpResponse> getPartnerDetailsForUser(@Path("userId") long userId, @Path("targetId") String targetId, @Header("Access-Token") String accessToken);

    /**
     * Has the same signature as getClanMembers, on the members/past path.
     */
    @GET("/clans/api/v1/clans/{clanId}/members/past")
    Call<HttpResponse<List<TribeMember>>> getPastMembers(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String accessToken);
}
