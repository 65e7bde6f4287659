package com.dramevo.multiplayer.data.entity;

/**
 * The user's energy in a mini game.
 */
public class Energy {
}
