/*
 * Declares four clan roles. Their ordinal values follow this declaration order.
 */
package com.dramevo.multiplayer.data.enums;

/**
 * A member's role in a clan.
 */
public enum TribeRole {
    CREATOR, ELDERS, CHIEF, MEMBER
}
