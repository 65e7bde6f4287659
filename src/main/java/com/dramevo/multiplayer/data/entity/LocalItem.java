package com.dramevo.multiplayer.data.entity;

/**
 * A server of the server list.
 */
public class LocalItem {
}
