/*
 * Keeps one lazily created shared instance that starts each CreateGameTask on App.executor and
 * holds the latest task so that it can be cancelled.
 */
package com.dramevo.multiplayer.router;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.loader.CreateGameTask;
import com.lanlalin.game.entity.CreateGameParam;

/**
 * 用户创建房间
 */
public class CreateGameUtils {

    // 联局创建服务器
    private static CreateGameUtils mMe = null;
    private CreateGameTask mCreateGameTask;

    /**
     * Returns null until newInstance has been called once.
     */
    public static CreateGameUtils getMe() {
        return mMe;
    }

    public static CreateGameUtils newInstance() {
            if (mMe == null) {
            mMe = new CreateGameUtils();
        }
        return mMe;
    }

    /**
     * Each call replaces the stored task, so cancelCreateGame can reach only the most recent one.
     */
    public void createGame(CreateGameParam param, int type) {
        mCreateGameTask = new CreateGameTask(param, type);
        mCreateGameTask.executeOnExecutor(App.executor);
    }

    /**
     * cancel(true) may interrupt the task's running background work; before any createGame call
     * this does nothing.
     */
    public void cancelCreateGame() {
        try {
            if (mCreateGameTask != null) {
                mCreateGameTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
