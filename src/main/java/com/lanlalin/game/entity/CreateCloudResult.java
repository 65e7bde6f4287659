package com.lanlalin.game.entity;

/**
 * Reply of a cloud game creation.
 */
public class CreateCloudResult {

}
