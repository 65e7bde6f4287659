/*
 * Integer game-mode codes numbered from 1, so 0 matches no mode.
 */
package com.dramevo.multiplayer.data.entity;

public class RealmsGameMode {
    public static final int A_SINGLE_MODE = 1;
    public static final int A_TEAM_MODE = 2;
    public static final int TRIBE_WAR = 3;
    public static final int COUPLE_GAME = 4;

}
