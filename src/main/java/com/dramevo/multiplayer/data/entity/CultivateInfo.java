/*
 * Level, experience and energy state read by Gson. Each field is bound to a JSON key by
 * @SerializedName, most of them snake_case. The keys "energy", "energy_period" and
 * "energy_buy_times" are the same ones BuyEnergyResult uses.
 */
package com.dramevo.multiplayer.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CultivateInfo {
    /**
     * The short JSON key "lv" fills level; renaming the key breaks parsing silently, leaving 0.
     */
    @SerializedName("lv")
    private int level;
    @SerializedName("experience")
    private int experience;
    /**
     * experience_max and energy_max pair with experience and energy. Nothing here checks that a
     * current value stays at or below its maximum.
     */
    @SerializedName("experience_max")
    private int experienceMax;
    @SerializedName("energy")
    private int energy;
    @SerializedName("energy_max")
    private int energyMax;
    /**
     * A long, unlike the int counts around it.
     */
    @SerializedName("energy_period")
    private long energyPeriod;
    @SerializedName("energy_buy_times")
    private int energyBuyTimes;
    /**
     * Gson turns JSON object keys, which are strings, into Integer keys. For example, {"1": 5.0,
     * "2": 10.0} becomes keys 1 and 2 with Float values, and a key that is not a number makes
     * parsing fail.
     */
    @SerializedName("energy_price")
    private Map<Integer, Float> energyPrice;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getExperienceMax() {
        return experienceMax;
    }

    public void setExperienceMax(int experienceMax) {
        this.experienceMax = experienceMax;
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public int getEnergyMax() {
        return energyMax;
    }

    public void setEnergyMax(int energyMax) {
        this.energyMax = energyMax;
    }

    public long getEnergyPeriod() {
        return energyPeriod;
    }

    public void setEnergyPeriod(long energyPeriod) {
        this.energyPeriod = energyPeriod;
    }

    public int getEnergyBuyTimes() {
        return energyBuyTimes;
    }

    public void setEnergyBuyTimes(int energyBuyTimes) {
        this.energyBuyTimes = energyBuyTimes;
    }

    public Map<Integer, Float> getEnergyPrice() {
        return energyPrice;
    }

    public void setEnergyPrice(Map<Integer, Float> energyPrice) {
        this.energyPrice = energyPrice;
    }
}
