package com.dramevo.multiplayer.data.entity;

/**
 * A game version the app knows.
 */
public class GameVersionItem {
}
