/*
 * Territory settings for a tribe: two time values, three on/off switches for fire, bombs and item
 * blocking, a manor flag, and a list of banned items. Every accessor passes the stored value
 * straight through, with no defaults or checks.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.minecraft.mcfloat.entity.BanGoods;

import java.util.List;

public class TribeTerritoryData {
    /**
     * Same-named time fields also exist on Tribe. This class does not convert or compare them.
     */
    private long remainTime;
    private long nextOpenTime;
    private boolean enableFire;
    private boolean enableBomb;
    private boolean enableBlockingItems;
    private boolean hasManor;
    /**
     * Items listed as BanGoods entries. The list stays null until it is set.
     */
    private List<BanGoods> disableItems;

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public long getNextOpenTime() {
        return nextOpenTime;
    }

    public void setNextOpenTime(long nextOpenTime) {
        this.nextOpenTime = nextOpenTime;
    }

    public boolean isEnableFire() {
        return enableFire;
    }

    public void setEnableFire(boolean enableFire) {
        this.enableFire = enableFire;
    }

    public boolean isEnableBomb() {
        return enableBomb;
    }

    public void setEnableBomb(boolean enableBomb) {
        this.enableBomb = enableBomb;
    }

    public boolean isEnableBlockingItems() {
        return enableBlockingItems;
    }

    public void setEnableBlockingItems(boolean enableBlockingItems) {
        this.enableBlockingItems = enableBlockingItems;
    }

    public List<BanGoods> getDisableItems() {
        // Returns null when no list was set, unlike Tribe's list getters, which return an empty
        // list.
        return disableItems;
    }

    public void setDisableItems(List<BanGoods> disableItems) {
        this.disableItems = disableItems;
    }

    public boolean isHasManor() {
        return hasManor;
    }

    public void setHasManor(boolean hasManor) {
        this.hasManor = hasManor;
    }
}
