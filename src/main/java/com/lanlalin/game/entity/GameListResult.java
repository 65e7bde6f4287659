package com.lanlalin.game.entity;

/**
 * Reply of a room search or recommendation.
 */
public class GameListResult {

}
