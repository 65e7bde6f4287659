/*
 * gameList stays null, not empty, when the reply has no list, so check it as well as the code.
 */
package com.lanlalin.game.entity;

import java.util.List;

/**
 * Reply of a room search or recommendation: the result code (1 is ok) and the rooms.
 */
public class GameListResult {
    private int code;
    private List<GameData> gameList;

    public int getCode() {
        return code;
    }

    public List<GameData> getGameList() {
        return gameList;
    }
}
