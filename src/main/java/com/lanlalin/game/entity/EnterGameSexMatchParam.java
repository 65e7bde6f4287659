package com.lanlalin.game.entity;

/**
 * Body of entering a room by sex match.
 */
public class EnterGameSexMatchParam {

}
