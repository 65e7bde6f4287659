package com.lanlalin.game.entity;

/**
 * Body of a room recommendation query.
 */
public class GameListParam {

}
