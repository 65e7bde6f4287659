package com.dramevo.multiplayer.router;

/**
 * A player's rank in a build game.
 */
public class BuildGameRank {

}
