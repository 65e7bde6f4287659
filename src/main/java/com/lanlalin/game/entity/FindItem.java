package com.lanlalin.game.entity;

/**
 * Body of a room search.
 */
public class FindItem {

}
