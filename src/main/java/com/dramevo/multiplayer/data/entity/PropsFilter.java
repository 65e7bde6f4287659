/*
 * Holds one shop filter: the props type id to match and its display name.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A props type the shop can be filtered by.
 */
public class PropsFilter {
    private String typeId;
    private String name;

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }
}
