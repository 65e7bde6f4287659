package com.dramevo.multiplayer.data.entity;

/**
 * The user's own places in the gift rankings.
 */
public class MyGiftRanks {
}
