/*
 * Two parallel callback sets, one for team responses and one for local-team responses, each with
 * next, gRPC error Status and completion.
 */
package com.lanlalin.game.interfaces;

import com.lanlalin.mgs.teammgr.LocalTeamsResponse;
import com.lanlalin.mgs.teammgr.TeamResponse;

import io.grpc.Status;

public interface ITeamManagerListener {

    void onTeamNext(TeamResponse message);

    void onTeamError(Status status);

    void onTeamCompleted();

    void onLocalTeamsNext(LocalTeamsResponse message);

    void onLocalTeamsError(Status status);

    void onLocalTeamsCompleted();
}
