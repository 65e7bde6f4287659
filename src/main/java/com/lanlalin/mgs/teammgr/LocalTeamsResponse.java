package com.lanlalin.mgs.teammgr;

/**
 * One message of the local teams stream (ITeamManagerListener.onLocalTeamsNext). Nothing in the tree opens that stream or reads a field of its
 * messages, so none is known here.
 */
public final class LocalTeamsResponse {
}
