package com.dramevo.multiplayer.models;

/**
 * Reply of the game record calls.
 */
public class GameRecordId {

}
