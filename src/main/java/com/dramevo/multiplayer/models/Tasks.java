/*
 * Serializable record of one task: an int type and two flags, achive and got. Both flags default
 * to false, and nothing here ties one to the other.
 */
package com.dramevo.multiplayer.models;

import java.io.Serializable;

public class Tasks implements Serializable {

    private int type;
    private boolean achive ;
    private boolean got;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAchive() {
        return achive;
    }

    public void setAchive(boolean achive) {
        this.achive = achive;
    }

    public boolean isGot() {
        return got;
    }

    public void setGot(boolean got) {
        this.got = got;
    }
}
