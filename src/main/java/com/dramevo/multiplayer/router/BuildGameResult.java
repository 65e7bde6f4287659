/*
 * Both fields stay null until filled; getRanks returns the stored list itself, so edits through it
 * change this result.
 */
package com.dramevo.multiplayer.router;

import java.util.List;

/**
 * Result of a build game from the room router: the ranking and the user's own rank.
 */
public class BuildGameResult {
    private List<BuildGameRank> ranks;
    private BuildGameRank myRank;

    public List<BuildGameRank> getRanks() {
        return ranks;
    }

    public BuildGameRank getMyRank() {
        return myRank;
    }
}
