package com.dramevo.multiplayer.data.entity;

/**
 * Body of a VIP, diamond, super player or manor purchase.
 */
public class BuyVipParam {
}
