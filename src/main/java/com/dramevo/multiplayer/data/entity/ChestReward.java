/*
 * reward is null when the data has no list, not an empty list. The field is named diamond in the
 * singular, unlike the diamonds field in BuyPropsResult.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

/**
 * What opening a chest gave: the new diamond and gold amounts and the props won.
 */
public class ChestReward {
    private long diamond;
    private long gold;
    private List<PropsItem> reward;

    public long getDiamond() {
        return diamond;
    }

    public long getGold() {
        return gold;
    }

    public List<PropsItem> getReward() {
        return reward;
    }
}
