package com.dramevo.multiplayer.data.entity;

/**
 * A game version that must match exactly.
 */
public class ExactMatch {
}
