/*
 * Holds an outline, time, title and type, with no accessors or constructor.
 */
package com.dramevo.multiplayer.data.entity;

public class Msg {
    private String outline;
    private long time;
    private String title;
    private int type;
}
