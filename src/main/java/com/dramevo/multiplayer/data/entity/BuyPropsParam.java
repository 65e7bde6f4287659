package com.dramevo.multiplayer.data.entity;

/**
 * Body of a props purchase.
 */
public class BuyPropsParam {
}
