package com.dramevo.multiplayer.data.entity;

/**
 * Token for entering a mini game.
 */
public class MiniGameToken {
}
