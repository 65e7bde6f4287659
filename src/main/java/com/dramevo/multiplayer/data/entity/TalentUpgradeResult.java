package com.dramevo.multiplayer.data.entity;

/**
 * Reply of a talent upgrade.
 */
public class TalentUpgradeResult {
}
