/*
 * Holds a single int with only a getter; when the value is missing it reads as 0.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * Reply of the add-friend permission query.
 */
public class AddFriendPermission {
    /** Who may add the user: the value that WebApi.setPermission sends. */
    private int permission;

    public int getPermission() {
        return permission;
    }
}
