/*
 * Holds the third-person view setting of the game options, read and written as a plain int.
 */
package com.cd.minecraft.mclauncher.entity;

/**
 * The game options the launcher changes.
 */
public class Options {

    private int game_thirdperson;

    public int getGame_thirdperson() {
        return game_thirdperson;
    }

    public void setGame_thirdperson(int game_thirdperson) {
        this.game_thirdperson = game_thirdperson;
    }
}
