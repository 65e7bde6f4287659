package com.dramevo.multiplayer.router;

/**
 * State of a build game, from the room router.
 */
public class BuildGameStatus {

}
