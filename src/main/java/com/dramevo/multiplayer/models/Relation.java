/*
 * Read-only pair of flags; without setters or constructor arguments, both stay false unless
 * reflection fills them.
 */
package com.dramevo.multiplayer.models;

/**
 * How the user stands to another user.
 */
public class Relation {
    private boolean isFollow;
    private boolean isFriend;

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isFriend() {
        return isFriend;
    }
}
