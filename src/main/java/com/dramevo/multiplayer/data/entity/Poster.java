package com.dramevo.multiplayer.data.entity;

/**
 * The poster shown by the app.
 */
public class Poster {
}
