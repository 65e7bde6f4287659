/*
 * The property is read once, when the class loads, so it must be set before GameConfig is first
 * used.
 */
package com.lanlalin.game.config;

/**
 * Settings of the room service. BULLETIN_HOST, the room bulletin (Redis) as "host:port", is read
 * from the system property "gamehub.bulletin" so that a run can point it at this machine.
 */
public class GameConfig {
    public static final String BULLETIN_HOST = System.getProperty("gamehub.bulletin", "ols.gamehub-cn.example:6379");
}
