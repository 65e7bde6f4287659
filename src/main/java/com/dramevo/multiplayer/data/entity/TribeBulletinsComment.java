package com.dramevo.multiplayer.data.entity;

/**
 * A comment on a clan bulletin.
 */
public class TribeBulletinsComment {
}
