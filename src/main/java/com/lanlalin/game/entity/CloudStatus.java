/*
 * Mutable holder for a string gid and two ints, sta and cur, each with a plain getter and setter
 * and no validation.
 */
package com.lanlalin.game.entity;

public class CloudStatus {

    private String gid;
    private int sta;
    private int cur;

    public String getGid() {

        return gid;
    }

    public void setGid(String gid) {

        this.gid = gid;
    }

    public int getCur() {

        return cur;
    }

    public void setCur(int cur) {

        this.cur = cur;
    }

    public int getSta() {

        return sta;
    }

    public void setSta(int sta) {

        this.sta = sta;
    }

}
