package com.dramevo.multiplayer.data.entity;

/**
 * Reply of a props purchase or a gift sent.
 */
public class BuyPropsResult {
}
