/*
 * Parses a JSON task-status message and copies each field present into per-user preferences. The
 * constants are key prefixes; initDate joins each one with the user id from AccountCenter, so
 * every account gets its own entries. The instance fields serve only as the Gson target for that
 * parse.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.PreferenceHelper;

public class TaskType {
    public static final String HU_LU_XIA = "hu_lu_xia_";
    public static final String SIGN_IN = "sign_in_";
    public static final String CREATE_SERVER = "create_server_";
    public static final String PLAY_GAME = "play_game_";
    public static final String ONLINE_AN_HOUR = "online_an_hour_";
    private String signIn;
    private String createServer;
    private String onlineAnHour;
    private String playGame;

    private boolean huLuXia;

    public String getSignIn() {
        return signIn;
    }

    public void setSignIn(String signIn) {
        this.signIn = signIn;
    }

    public String getCreateServer() {
        return createServer;
    }

    public void setCreateServer(String createServer) {
        this.createServer = createServer;
    }

    public String getOnlineAnHour() {
        return onlineAnHour;
    }

    public void setOnlineAnHour(String onlineAnHour) {
        this.onlineAnHour = onlineAnHour;
    }

    public String getPlayGame() {
        return playGame;
    }

    public void setPlayGame(String playGame) {
        this.playGame = playGame;
    }

    public boolean isHuLuXia() {
        return huLuXia;
    }

    public void setHuLuXia(boolean huLuXia) {
        this.huLuXia = huLuXia;
    }

    public static void initDate(Context context,String message) {

        Gson gson = new Gson();
        try {
            if (message != null) {
                // Every backslash is removed first, which turns escaped quotes into plain quotes
                // so the text parses; backslashes inside values are removed too.
                TaskType taskType = gson.fromJson(message.replace("\\", ""), new TypeToken<TaskType>(){}.getType());
                // Only true writes a value, the fixed string receiveDone; false leaves any stored
                // entry untouched.
                if(taskType.isHuLuXia()){
                    PreferenceHelper.getInstance().put(HU_LU_XIA+ AccountCenter.NewInstance().getUserId(),"receiveDone");
                }
                // Each string field is copied only when non-null, so a message that omits a task
                // keeps the previously stored value; for user id 42, a sign-in value lands under
                // sign_in_42.
                if(taskType.getCreateServer()!=null){
                    PreferenceHelper.getInstance().put(CREATE_SERVER+ AccountCenter.NewInstance().getUserId(),taskType.getCreateServer());
                }
                if(taskType.getSignIn()!=null){
                    PreferenceHelper.getInstance().put(SIGN_IN+ AccountCenter.NewInstance().getUserId(),taskType.getSignIn());
                }
                if(taskType.getPlayGame()!=null){
                    PreferenceHelper.getInstance().put(PLAY_GAME+ AccountCenter.NewInstance().getUserId(),taskType.getPlayGame());
                }
                if(taskType.getOnlineAnHour()!=null){
                    PreferenceHelper.getInstance().put(ONLINE_AN_HOUR+ AccountCenter.NewInstance().getUserId(),taskType.getOnlineAnHour());
                }
            }
        } catch (Exception e) {
            // Malformed JSON, or a message that parses to null and so fails on isHuLuXia, ends
            // here and is only logged.
            Log.e("taskType", "" + e.toString());
        }
    }
}
