/*
 * Static wrappers that each build one Retrofit call for the cloud-game endpoints and hand it to a
 * new ApiExecutor tied to the caller's context, which delivers the result to an ApiCallback. The
 * signed-in user's id and token are read from AccountCenter at the moment of each call.
 * getGameUsers differs: it runs synchronously on the calling thread and returns a list directly.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.UploadMapResult;
import com.dramevo.multiplayer.webapi.api.ApiExecutor;
import com.lanlalin.game.entity.CloudUpdateParam;
import com.lanlalin.game.entity.CreateCloudParam;
import com.lanlalin.game.entity.CreateCloudResult;
import com.lanlalin.game.entity.UserData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The cloud-server ("pm") actions the screens use, over the Retrofit interface
 * {@link com.dramevo.multiplayer.webapi.api.CloudApi}, with the signed-in user's id and token.
 */
public class CloudApi {

    /**
     * Created once when the class loads and shared by every call.
     */
    private static com.dramevo.multiplayer.webapi.api.CloudApi cloudApi = ServiceGenerator.createService(com.dramevo.multiplayer.webapi.api.CloudApi.class);

    public static void createCloud(Context context, CreateCloudParam param, ApiCallback<CreateCloudResult> callback) {
        // Create and update send only the token, not the user id.
        new ApiExecutor<CreateCloudResult>(context).enqueue(cloudApi.createGame(param, AccountCenter.NewInstance().getToken()), callback);
    }

    public static void updateCloud(Context context, CloudUpdateParam param, String gameId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(cloudApi.updateGame(gameId, param, AccountCenter.NewInstance().getToken()), callback);
    }

    public static void searchGames(Context context, String keyword, ApiCallback<List<Cloud>> callback) {
        // The keyword is passed through as given; an empty keyword is not checked here.
        new ApiExecutor<List<Cloud>>(context).enqueue(cloudApi.searchGames(keyword, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    public static void deleteCloudMap(Context context, long mapId, ApiCallback<HttpResult> callback) {
        new ApiExecutor<HttpResult>(context).enqueue(cloudApi.deleteMap(mapId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    public static void getMyGames(Context context, ApiCallback<List<Cloud>> callback) {
        new ApiExecutor<List<Cloud>>(context).enqueue(cloudApi.getMyGames(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    public static void getUploadToken(Context context, ApiCallback<UploadMapResult> callback) {
        new ApiExecutor<UploadMapResult>(context).enqueue(cloudApi.getUploadToken(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /** Tells the server that the file store now holds the map file of that name. */
    public static void uploadMapCallback(Context context, String fileName, ApiCallback<HttpResult> callback) {
        // Unlike most calls here, this one sends no user id; the two middle arguments are passed
        // as null.
        new ApiExecutor<HttpResult>(context).enqueue(cloudApi.uploadMapCallback(fileName, null, null, AccountCenter.NewInstance().getToken()), callback);
    }

    public static List<UserData> getGameUsers(String gameId, int size, int page) {
        try {
            // execute() blocks until the response arrives, so this method must not run on the main
            // thread, where Android forbids network access.
            Response<List<UserData>> response = cloudApi.getPlayersForGame(gameId, size, page, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            // A non-success status or an empty body falls through to the empty list.
            if (response.isSuccessful() && response.body() != null) {
                return response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<UserData>();
    }
}
