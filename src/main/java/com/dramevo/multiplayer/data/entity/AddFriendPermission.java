package com.dramevo.multiplayer.data.entity;

/**
 * Reply of the add-friend permission query.
 */
public class AddFriendPermission {
}
