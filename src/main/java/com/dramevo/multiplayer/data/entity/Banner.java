package com.dramevo.multiplayer.data.entity;

/**
 * A banner of the home page.
 */
public class Banner {
}
