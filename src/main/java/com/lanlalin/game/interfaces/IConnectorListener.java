/*
 * Callbacks for queue connection events: a seconds text, queue and team-queue responses, a gRPC
 * error Status, and completion.
 */
package com.lanlalin.game.interfaces;

import com.lanlalin.mgs.connector.QueueResponse;
import com.lanlalin.mgs.connector.TeamQueueResponse;

import io.grpc.Status;

public interface IConnectorListener {

    void onTiming(String seconds);

    void onNext(QueueResponse message);

    void onTeamNext(TeamQueueResponse message);

    void onError(Status status);

    void onCompleted();
}
