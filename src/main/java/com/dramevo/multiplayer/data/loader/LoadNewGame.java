/*
 * Fetches a list of GameData on the loader's worker thread. It picks the visitor or account
 * identity from the stored preference and builds a GameListParam from the constructor's type and
 * version. It then calls recommendGame on the room service with the user id, the token and the
 * region from AppSettings. Only a body with code 1 and a non-null game list is returned; every
 * other outcome, including any exception, ends in a new empty ArrayList, so callers never get
 * null.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;

import com.dramevo.base.loader.BaseAsyncTaskLoader;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.webapi.ServiceGenerator;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.entity.GameData;
import com.lanlalin.game.entity.GameListParam;
import com.lanlalin.game.entity.GameListResult;

import game.api.GameApi;
import gamedata.AppSettings;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader for the online room list: asks the room server of the current region for the rooms of
 * the given game type (0 is all) and game version (null is all). A failed request gives an empty
 * list.
 */
public class LoadNewGame extends BaseAsyncTaskLoader<List<GameData>> {
    /**
     * Both filters are fixed at construction, so asking for another type or version needs a new
     * loader.
     */
    private final int gameType;
    private final String gameVersion;

    public LoadNewGame(Context context, int gameType, String gameVersion) {
        super(context);
        this.gameType = gameType;
        this.gameVersion = gameVersion;
    }

    @Override
    public List<GameData> loadInBackground() {
        // One flag chooses the store that supplies both the id and the token, so the two always
        // come from the same identity.
        boolean visitor = PreferenceHelper.getInstance().isVisitor();
        String userId = String.valueOf(visitor ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId());
        String key = visitor ? VisitorCenter.newInstance().getToken() : AccountCenter.NewInstance().getToken();
        GameListParam param = new GameListParam();
        param.setGameType(gameType);
        param.setGameVersion(gameVersion);
        try {
            // execute() runs the call on the current thread and blocks until a reply or a failure
            // arrives.
            Response<GameListResult> response = ServiceGenerator.getRoomService(GameApi.class)
                    .recommendGame(param, userId, key, AppSettings.getInstance(App.getAppContext()).getRegion()).execute();
            // Retrofit gives a null body for a non-2xx status, so the null check below also covers
            // HTTP errors.
            GameListResult result = response.body();
            // Code 1 is the only code taken as success; a code-1 reply without a list still falls
            // through to the empty list.
            if (result != null && result.getCode() == 1 && result.getGameList() != null) {
                return result.getGameList();
            }
        } catch (Exception e) {
            // Network and parse failures are logged and swallowed, so the loader delivers an empty
            // list instead of an error.
            Log.e("LoadNewGame", e.toString());
        }
        return new ArrayList<>();
    }
}
