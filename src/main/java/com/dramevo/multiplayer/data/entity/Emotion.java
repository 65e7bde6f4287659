package com.dramevo.multiplayer.data.entity;

/**
 * A chat emotion: its name and drawable resource.
 */
public class Emotion {
    private String name;
    private int res;

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }
}
