/*
 * Three constructors select one of three requests: a normal or fast entry on the current region's
 * server, an entry through another region's address, or a sex-matched entry. doInBackground
 * chooses the API and the request from the fields the constructor set and maps the outcome to an
 * integer. onPostExecute turns that integer into one of two broadcasts. mResult is written on the
 * background thread and read afterwards on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.visitor.data.VisitorCenter;
import com.google.gson.Gson;
import com.lanlalin.game.entity.EnterGameParam;
import com.lanlalin.game.entity.EnterGameResult;
import com.lanlalin.game.entity.EnterGameSexMatchParam;

import game.api.GameApi;
import gamedata.AppSettings;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Asks a room server to let this user into a room (v1/entergame, or v1/entergame/sexmatch) and
 * reports the answer by broadcast to CreateOrEnterGameReceiver: the result code under
 * "enterGameResult", or, when the server lets the user in (code 1), the reply as JSON under
 * "enterGameResultInfo" with the action that starts the game.
 */
public class EnterGameTask extends AsyncTask<Void, Void, Integer> {
    /** The server did not answer in time. */
    private static final int NET_TIME_OUT = 1000008;
    /** The server could not be reached. */
    private static final int NET_FAILURE = 1000009;

    private Context mContext;
    private String mGameId;
    private String mPassword;
    private String mServerAddress;
    /**
     * Only the region constructor sets this; when true, the first broadcast uses the action
     * "switchRegion".
     */
    private boolean mSwitchRegion;
    private boolean mSexMatch;
    private EnterGameSexMatchParam mSexMatchParam;
    private EnterGameResult mResult;

    /**
     * Enters the given room on the server of the current region. A fast entry sends no room id,
     * so the server picks the room.
     */
    public EnterGameTask(Context context, boolean fast, String gameId, String password) {
        mContext = context;
        // A fast entry leaves the room id null.
        mGameId = fast ? null : gameId;
        mPassword = password;
    }

    /**
     * Enters a room of another region through that region's server address.
     */
    public EnterGameTask(Context context, String gameId, String password, String serverAddress, boolean switchRegion) {
        mContext = context;
        mGameId = gameId;
        mPassword = password;
        mServerAddress = serverAddress;
        mSwitchRegion = switchRegion;
    }

    /**
     * Enters a room the server matches by the user's sex.
     */
    public EnterGameTask(Context context, EnterGameSexMatchParam param) {
        mContext = context;
        mSexMatch = true;
        // A null param is replaced by an empty one, so a parameter object is always sent.
        mSexMatchParam = param == null ? new EnterGameSexMatchParam() : param;
    }

    @Override
    protected void onPreExecute() {
        mContext.sendBroadcast(new Intent(mSwitchRegion ? "switchRegion" : BroadCastType.ENTER_GAME));
    }

    @Override
    protected Integer doInBackground(Void... params) {
        boolean visitor = PreferenceHelper.getInstance().isVisitor();
        String userId = String.valueOf(visitor ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId());
        String key = visitor ? VisitorCenter.newInstance().getToken() : AccountCenter.NewInstance().getToken();
        // Without an address the shared room service is used. With one, a new Retrofit client is
        // built for that address on every run.
        GameApi api = mServerAddress == null ? ServiceGenerator.getRoomService(GameApi.class) : regionService(mServerAddress);
        try {
            Response<EnterGameResult> response;
            if (mSexMatch) {
                // Visitors always send sex 0 and signed-in users send their account's sex. The
                // sex-match request carries no region.
                int sex = visitor ? 0 : AccountCenter.NewInstance().getSex();
                response = api.enterGameSexMatch(mSexMatchParam, userId, key, sex).execute();
            } else {
                EnterGameParam param = new EnterGameParam();
                param.setGameId(mGameId);
                param.setPassword(mPassword);
                // The normal request sends the current region alongside the possibly null room id.
                response = api.enterGame(param, userId, key, AppSettings.getInstance(App.getAppContext()).getRegion()).execute();
            }
            mResult = response.body();
            // A missing body becomes 0, which receivers see as an ordinary failure code.
            return mResult == null ? 0 : mResult.getCode();
        } catch (SocketTimeoutException e) {
            // Caught before IOException, which it extends, so timeouts keep their own code.
            return NET_TIME_OUT;
        } catch (IOException e) {
            return NET_FAILURE;
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        if (code == 1) {
            // On success the whole reply travels as JSON and must be parsed back into
            // EnterGameResult by the receiver. No result-code broadcast is sent in this case.
            mContext.sendBroadcast(new Intent(BroadCastType.ENTER_START_MC)
                    .putExtra("enterGameResultInfo", new Gson().toJson(mResult)));
        } else {
            mContext.sendBroadcast(new Intent(BroadCastType.ENTER_GAME_RESULT).putExtra("enterGameResult", code));
        }
    }

    /** The room API on another region's server. */
    static GameApi regionService(String serverAddress) {
        // Retrofit's baseUrl rejects a URL whose path does not end in '/', so a missing slash is
        // added here; "…/api" becomes "…/api/".
        return new Retrofit.Builder()
                .baseUrl(serverAddress.endsWith("/") ? serverAddress : serverAddress + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GameApi.class);
    }
}
