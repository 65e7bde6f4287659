package com.lanlalin.game.entity;

/**
 * Body of entering a cloud game.
 */
public class EnterCloudParam {

}
