/*
 * Declares six manor server states. Their ordinal values follow this declaration order.
 */
package com.dramevo.multiplayer.data.enums;

/**
 * State of a clan manor's server.
 */
public enum TribeStatus {
    Starting, Running, Stopping, Terminating, Terminated, Stopped
}
