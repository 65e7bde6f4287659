/*
 * Creates a room on the room server, with this user as host, in the given game mode. onPreExecute
 * broadcasts the start, doInBackground makes the blocking request and turns the outcome into one
 * integer code, and onPostExecute stores the room only on success and then always broadcasts that
 * code. mResult is written in the background and read on the main thread, which AsyncTask orders
 * safely.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.ShareServer;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.entity.CreateGameParam;
import com.lanlalin.game.entity.CreateGameResult;

import game.api.GameApi;
import gamedata.AppSettings;
import retrofit2.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Opens a room on the room server (v1/startlocalgame) with this user as its host, in the given
 * game mode. Each step is reported by broadcast to CreateOrEnterGameReceiver under
 * "createGameResult"; when the server opens the room, ShareServer holds it as the host's room, whose
 * invitation leads the host into the game.
 */
public class CreateGameTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Local result codes returned instead of a server code when the call times out or fails with
     * another I/O error.
     */
    private static final int NET_TIME_OUT = 1000008;
    private static final int NET_FAILURE = 1000009;

    private Context mContext;
    private CreateGameParam mParam;
    private int mGameMode;
    private CreateGameResult mResult;

    public CreateGameTask(CreateGameParam param, int gameMode) {
        // Uses the application context, so the task keeps no Activity alive.
        mContext = App.getAppContext();
        mParam = param;
        mGameMode = gameMode;
    }

    @Override
    protected void onPreExecute() {
        // Sent before the request so that listeners know a create has started.
        mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.intent.action.game.create"));
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Visitor mode takes the visitor's id and token, and otherwise the account's, so the pair
        // always comes from the same source.
        boolean visitor = PreferenceHelper.getInstance().isVisitor();
        String userId = String.valueOf(visitor ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId());
        String key = visitor ? VisitorCenter.newInstance().getToken() : AccountCenter.NewInstance().getToken();
        // Writes the mode into the caller's param object, so reusing one object across tasks keeps
        // whichever mode was set last.
        mParam.setGameMode(mGameMode);
        try {
            // execute() blocks, so it runs here on the background thread and not on the main
            // thread.
            Response<CreateGameResult> response = ServiceGenerator.getRoomService(GameApi.class)
                    .startLocalGame(mParam, userId, key, AppSettings.getInstance(mContext).getRegion()).execute();
            mResult = response.body();
            // A null body, as Retrofit gives for a non-2xx status, becomes 0, so the failure still
            // reaches the receiver as a code.
            return mResult == null ? 0 : mResult.getCode();
        } catch (SocketTimeoutException e) {
            return NET_TIME_OUT;
        } catch (IOException e) {
            return NET_FAILURE;
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        // Only code 1 stores the room. mResult is non-null here, because a null body gives 0 and
        // never 1.
        if (code == 1) {
            ShareServer.newInstance().setHost(mResult);
        }
        // Sent for every outcome, including the local timeout and failure codes, so each start
        // broadcast is followed by exactly one result.
        mContext.sendBroadcast(new Intent("com.cd.minecraft.mclauncher.intent.action.game.create.result").putExtra("createGameResult", code));
    }
}
