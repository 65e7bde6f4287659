/*
 * Set once in the constructor. res is an int resource id, kept as given with no check that it
 * exists.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A chat emotion: its name and drawable resource.
 */
public class Emotion {
    private String name;
    private int res;

    public Emotion(String name, int res) {
        this.name = name;
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }
}
