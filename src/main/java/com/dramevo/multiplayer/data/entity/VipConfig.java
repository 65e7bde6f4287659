package com.dramevo.multiplayer.data.entity;

/**
 * The VIP configuration.
 */
public class VipConfig {
}
