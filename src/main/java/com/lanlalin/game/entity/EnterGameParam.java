package com.lanlalin.game.entity;

/**
 * Body of entering a room.
 */
public class EnterGameParam {

}
