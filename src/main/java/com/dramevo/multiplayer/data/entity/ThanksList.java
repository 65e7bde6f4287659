package com.dramevo.multiplayer.data.entity;

/**
 * An entry of the thanks list.
 */
public class ThanksList {
}
