package com.dramevo.multiplayer.data.entity;

/**
 * A group of ranking lists.
 */
public class RankingGroup {
}
