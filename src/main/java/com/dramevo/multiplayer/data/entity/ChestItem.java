package com.dramevo.multiplayer.data.entity;

/**
 * One thing a chest may hold.
 */
public class ChestItem {
}
