package com.dramevo.multiplayer.data.entity;

/**
 * The app's latest version.
 */
public class LatestVersion {
}
