package com.dramevo.multiplayer.data.entity;

/**
 * A row of the gift ranking.
 */
public class GiftRanks {
}
