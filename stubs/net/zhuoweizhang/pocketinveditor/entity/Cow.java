package net.zhuoweizhang.pocketinveditor.entity;

/** Stand-in of the world-editing library: a cow. */
public class Cow extends Animal {
}
