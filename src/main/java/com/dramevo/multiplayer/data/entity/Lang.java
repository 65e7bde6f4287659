/*
 * Holds an honor's name and group name for one language, read-only.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * Texts of an honor in one language.
 */
public class Lang {
    private String name;
    private String groupName;

    public String getName() {
        return name;
    }

    public String getGroupName() {
        return groupName;
    }
}
