/*
 * Only getters are shown and nothing in this class assigns the fields, so any field left unset
 * reads as null or zero.
 */
package com.dramevo.minecraft.territory.Entity;

import com.dramevo.multiplayer.data.entity.PropsItem;
import java.util.List;

/**
 * Settlement of a clan manor game: the items mined, the clan level and its bonus in percent, and
 * the gold balance after the game.
 */
public class TerritoryResult {
    private List<PropsItem> items;
    private int clanLv;
    /**
     * Percentage as a whole number, so 10 stands for a ten percent bonus.
     */
    private int lvBuf;
    private long gold;

    public List<PropsItem> getItems() {
        return items;
    }

    public int getClanLv() {
        return clanLv;
    }

    public int getLvBuf() {
        return lvBuf;
    }

    public long getGold() {
        return gold;
    }
}
