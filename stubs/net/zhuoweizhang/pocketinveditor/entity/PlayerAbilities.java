package net.zhuoweizhang.pocketinveditor.entity;

/** Stand-in of the world-editing library: what the player may do, from its "abilities" tag. */
public class PlayerAbilities {
    public boolean invulnerable;
    public boolean mayFly;
}
