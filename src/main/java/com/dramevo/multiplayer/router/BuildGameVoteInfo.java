package com.dramevo.multiplayer.router;

/**
 * Vote information of a build game, from the room router.
 */
public class BuildGameVoteInfo {

}
