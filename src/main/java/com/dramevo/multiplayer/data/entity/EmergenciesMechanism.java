package com.dramevo.multiplayer.data.entity;

/**
 * An emergency setting of the server.
 */
public class EmergenciesMechanism {
}
