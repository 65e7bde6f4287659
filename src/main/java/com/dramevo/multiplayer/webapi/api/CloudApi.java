/*
 * Declares the Retrofit endpoints used to upload, list, create, update and enter cloud games and
 * maps on a remote service. Each method sends the caller's token in the Access-Token header and
 * maps user, area, paging and command values onto query, path, form or JSON body parts. Some
 * methods return plain Retrofit Call objects while others return ApiCalls.ApiCall, so callers
 * handle two return types.
 */
package com.dramevo.multiplayer.webapi.api;

import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.UploadMapResult;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.lanlalin.game.entity.CloudUpdateParam;
import com.lanlalin.game.entity.CreateCloudParam;
import com.lanlalin.game.entity.CreateCloudResult;
import com.lanlalin.game.entity.EnterCloudResult;
import com.lanlalin.game.entity.UserData;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface CloudApi {
    /**
     * Form-encoded POST; the phone and code arguments are sent under the field names phoneCode and
     * validateCode, not under their Java parameter names.
     */
    @POST("/api/v1/pm/maps/upload/callback")
    @FormUrlEncoded
    ApiCalls.ApiCall<HttpResult> uploadMapCallback(
            @Field("fileName") String fileName,
            @Field("phoneCode") String phone,
            @Field("validateCode") String code,
            @Header("Access-Token") String token);

    @GET("/api/v1/pm/maps/write-token")
    ApiCalls.ApiCall<UploadMapResult> getUploadToken(
            @Query("userId") long uid,
            @Header("Access-Token") String token);

    @GET("/api/v1/pm/recommendation")
    ApiCalls.ApiCall<List<Cloud>> getRecommendation(
            @Query("type") int type,
            @Query("areaId") int areaCode,
            @Query("userId") long uid,
            @Header("Access-Token") String token);

    @GET("/api/v1/pm/search")
    ApiCalls.ApiCall<List<Cloud>> searchGames(
            @Query("query") String keyword,
            @Query("userId") long uid,
            @Header("Access-Token") String token);

    /**
     * Unlike the other paths this one has no leading slash, so Retrofit resolves it against the
     * base URL's path instead of the host root; both give the same URL only when the base URL's
     * path is just a slash.
     */
    @GET("api/v1/pm/games/mine/{userId}")
    ApiCalls.ApiCall<List<Cloud>> getMyGames(
            @Path("userId") long uid,
            @Header("Access-Token") String token);

    @GET("/api/v1/pm/games/friends/{userId}")
    Call<List<Cloud>> getFriendGames(
            @Path("userId") long uid,
            @Header("Access-Token") String token);

    /**
     * Uses the same POST route as createGameForUser, but sends the body alone with no userId query
     * and reads the reply as CreateCloudResult.
     */
    @POST("/api/v1/pm/games")
    ApiCalls.ApiCall<CreateCloudResult> createGame(
            @Body CreateCloudParam param,
            @Header("Access-Token") String token);

    @DELETE("/api/v1/pm/maps/{mapId}")
    ApiCalls.ApiCall<HttpResult> deleteMap(
            @Path("mapId") long mapId,
            @Query("userId") long uid,
            @Header("Access-Token") String token);

    /**
     * Game ids are strings that Retrofit URL-encodes into the path, unlike the long map id used by
     * deleteMap.
     */
    @PUT("/api/v1/pm/games/{gameId}")
    ApiCalls.ApiCall<HttpResult> updateGame(
            @Path("gameId") String gameId,
            @Body CloudUpdateParam param,
            @Header("Access-Token") String token);

    @GET("/api/v1/pm/games/{gameId}")
    ApiCalls.ApiCall<Cloud> getGame(
            @Path("gameId") String gameId,
            @Query("userId") long uid,
            @Header("Access-Token") String token);

    @POST("/api/v1/pm/games/{gameId}/cli")
    @FormUrlEncoded
    ApiCalls.ApiCall<HttpResult> executeCli(
            @Path("gameId") String gameId,
            @Field("cmd") int cmd,
            @Field("userId") long uid,
            @Header("Access-Token") String token);

    /**
     * Paged by the size and page query values, in the same way as getPlayersForGame.
     */
    @GET("/api/v1/pm/maps/official")
    Call<List<CloudMap>> getOfficialMaps(
            @Query("size") int size,
            @Query("page") int page,
            @Query("userId") long uid,
            @Header("Access-Token") String token);

    @GET("/api/v1/pm/maps")
    Call<List<CloudMap>> getMaps(
            @Query("userId") long uid,
            @Header("Access-Token") String token);

    @POST("/api/v1/pm/games")
    Call<HttpResult> createGameForUser(
            @Body CreateCloudParam param,
            @Query("userId") long uid,
            @Header("Access-Token") String token);

    @GET("/api/v1/pm/games/{gameId}/players")
    Call<List<UserData>> getPlayersForGame(
            @Path("gameId") String gameId,
            @Query("size") int size,
            @Query("page") int page,
            @Query("userId") long uid,
            @Header("Access-Token") String token);

    /**
     * Password, area and user all travel as query parameters of a GET; Retrofit drops a query
     * parameter whose value is null, so a null password sends no password parameter at all.
     */
    @GET("/api/v1/pm/games/{gameId}/enter")
    Call<EnterCloudResult> enterGameCall(
            @Path("gameId") String gameId,
            @Query("password") String password,
            @Query("areaId") int areaId,
            @Query("userId") long uid,
            @Header("Access-Token") String token);

}
