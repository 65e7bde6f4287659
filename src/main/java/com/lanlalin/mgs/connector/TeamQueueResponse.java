package com.lanlalin.mgs.connector;

/**
 * One message of a team's match queue stream (IConnectorListener.onTeamNext). Nothing in the tree opens that stream or reads a field of its
 * messages, so none is known here.
 */
public final class TeamQueueResponse {
}
