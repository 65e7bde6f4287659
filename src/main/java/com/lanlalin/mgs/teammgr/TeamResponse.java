package com.lanlalin.mgs.teammgr;

/**
 * One message of the team stream (ITeamManagerListener.onTeamNext). Nothing in the tree opens that stream or reads a field of its
 * messages, so none is known here.
 */
public final class TeamResponse {
}
