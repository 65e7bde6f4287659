package com.dramevo.multiplayer.data.entity;

/**
 * A clan request or notification.
 */
public class TribeNotification {
}
