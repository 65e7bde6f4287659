/*
 * Sends the enter-cloud request on a background thread, using the id and token of either the
 * visitor or the signed-in account, and turns the outcome into an integer code. On the UI thread
 * it then either starts the game with the server's reply or broadcasts the code. The broadcast
 * from onPreExecute always comes before the result broadcast.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BroadCastType;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.entity.EnterCloudParam;
import com.lanlalin.game.entity.EnterCloudResult;

import game.api.GameApi;
import gamedata.AppSettings;
import retrofit2.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Asks the cloud server to let this user into a cloud game (pm/enter). The steps are reported by
 * broadcast to CreateOrEnterCloudReceiver; when the server lets the user in, the game is started
 * as a guest of the cloud.
 */
public class EnterCloudTask extends AsyncTask<Void, Void, Integer> {
    /** The server let the user in; the game is being started. */
    private static final int ENTER_SUCCESSFUL = 1000005;
    /**
     * Codes produced locally for a timeout and for any other I/O failure; they are reported in
     * place of a server code.
     */
    private static final int NET_TIME_OUT = 1000008;
    private static final int NET_FAILURE = 1000009;

    private Context mContext;
    private Cloud mCloud;
    private String mPassword;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the
     * UI thread.
     */
    private EnterCloudResult mResult;

    public EnterCloudTask(Context context, Cloud cloud, String password) {
        mContext = context;
        mCloud = cloud;
        mPassword = password;
    }

    @Override
    protected void onPreExecute() {
        mContext.sendBroadcast(new Intent(BroadCastType.ENTER_CLOUD));
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // The visitor flag decides which store supplies both the user id and the token, so the two
        // always come from the same identity.
        boolean visitor = PreferenceHelper.getInstance().isVisitor();
        String userId = String.valueOf(visitor ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId());
        String key = visitor ? VisitorCenter.newInstance().getToken() : AccountCenter.NewInstance().getToken();
        EnterCloudParam param = new EnterCloudParam();
        param.setGameId(mCloud.getId());
        param.setPassword(mPassword);
        try {
            Response<EnterCloudResult> response = ServiceGenerator.getRoomService(GameApi.class)
                    .enterCloud(param, userId, key, AppSettings.getInstance(App.getAppContext()).getRegion()).execute();
            mResult = response.body();
            // An empty body becomes 0, which onPostExecute reports like any other code that is not
            // 1.
            return mResult == null ? 0 : mResult.getCode();
        } catch (SocketTimeoutException e) {
            // This handler must come before the IOException one because SocketTimeoutException is
            // a subclass of it. With the order swapped, timeouts would get the general failure
            // code.
            return NET_TIME_OUT;
        } catch (IOException e) {
            return NET_FAILURE;
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        // Server code 1 means the user was let in; the broadcast then carries ENTER_SUCCESSFUL
        // instead of 1.
        if (code == 1) {
            mContext.sendBroadcast(new Intent(BroadCastType.ENTER_CLOUD_RESULT).putExtra("enterCloudResult", ENTER_SUCCESSFUL));
            // mResult is non-null here, because code 1 can only come from a non-null body. It is
            // handed to StartMc before the game starts.
            StartMc.newInstance(mContext).setEnterCloudResult(mResult).enterMcPeFroCloud(false, true);
        } else {
            mContext.sendBroadcast(new Intent(BroadCastType.ENTER_CLOUD_RESULT).putExtra("enterCloudResult", code));
        }
    }
}
