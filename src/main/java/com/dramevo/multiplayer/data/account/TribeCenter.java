/*
 * The tribe is held in one lazily created static instance, in memory only. Nothing here saves it,
 * so code that changes it must update the saved copy too, as logout does by clearing both.
 */
package com.dramevo.multiplayer.data.account;

import com.dramevo.multiplayer.data.entity.Tribe;

/**
 * The signed-in user's tribe (clan), held for the running app. A saved copy is kept by
 * PreferenceHelper and put back here at start-up.
 */
public class TribeCenter {

    private static TribeCenter mMe;

    private Tribe tribe;

    public static TribeCenter shareInstance() {
        if (mMe == null) {
            mMe = new TribeCenter();
        }
        return mMe;
    }

    public Tribe getTribe() {
        return tribe;
    }

    public void setTribe(Tribe tribe) {
        this.tribe = tribe;
    }

    /**
     * The id of the user's tribe, or 0 without one.
     */
    public long getTribeId() {
        return tribe == null ? 0L : tribe.getId();
    }
}
