/*
 * Holds an energy purchase result for Gson. Each @SerializedName ties a field to a snake_case JSON
 * key, so renaming a Java field keeps the JSON unchanged, but editing an annotation string breaks
 * the mapping.
 */
package com.dramevo.multiplayer.data.entity;

import com.google.gson.annotations.SerializedName;

public class BuyEnergyResult {
    @SerializedName("energy")
    private int energy;
    @SerializedName("diamond")
    private long diamond;
    /**
     * Filled from the JSON key "energy_buy_times"; without the annotation Gson would look for
     * "energyBuyTimes".
     */
    @SerializedName("energy_buy_times")
    private int energyBuyTimes;
    /**
     * A long, so it can hold values beyond the int range.
     */
    @SerializedName("energy_period")
    private long energyPeriod;

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public long getDiamond() {
        return diamond;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public int getEnergyBuyTimes() {
        return energyBuyTimes;
    }

    public void setEnergyBuyTimes(int energyBuyTimes) {
        this.energyBuyTimes = energyBuyTimes;
    }

    public long getEnergyPeriod() {
        return energyPeriod;
    }

    public void setEnergyPeriod(long energyPeriod) {
        this.energyPeriod = energyPeriod;
    }
}
