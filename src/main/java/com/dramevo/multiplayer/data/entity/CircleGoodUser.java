package com.dramevo.multiplayer.data.entity;

/**
 * A user who liked a circle post.
 */
public class CircleGoodUser {
}
