package com.lanlalin.mgs.connector;

/**
 * One message of the match queue stream (IConnectorListener.onNext). Nothing in the tree opens that stream or reads a field of its
 * messages, so none is known here.
 */
public final class QueueResponse {
}
