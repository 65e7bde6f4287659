/*
 * Carries the choice lists for creating a game as six fields with getters only, so each stays null
 * until filled by reflective parsing and is handed out as the same list instance held here.
 * Durations and player numbers are CreateInfo entries, while covers are plain strings kept in four
 * lists, one per game kind.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.CreateInfo;
import java.util.List;

/**
 * Choices for creating a cloud game: durations, player numbers and cover pictures by game type.
 */
public class CreateConfig {
    private List<CreateInfo> durationDay;
    private List<CreateInfo> playerNum;
    private List<String> createCover;
    private List<String> survivalCover;
    private List<String> pvpCover;
    private List<String> miniGameCover;

    public List<CreateInfo> getDurationDay() {
        return durationDay;
    }

    public List<CreateInfo> getPlayerNum() {
        return playerNum;
    }

    public List<String> getCreateCover() {
        return createCover;
    }

    public List<String> getSurvivalCover() {
        return survivalCover;
    }

    public List<String> getPvpCover() {
        return pvpCover;
    }

    public List<String> getMiniGameCover() {
        return miniGameCover;
    }
}
