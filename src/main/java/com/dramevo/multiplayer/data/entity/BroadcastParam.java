package com.dramevo.multiplayer.data.entity;

/**
 * Body of a broadcast message.
 */
public class BroadcastParam {
}
