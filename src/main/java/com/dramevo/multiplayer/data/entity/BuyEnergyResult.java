package com.dramevo.multiplayer.data.entity;

import br.c_2;

/**
 * Energy purchase result. Annotated fields bind to the snake_case keys given in their annotations.
 */
public class BuyEnergyResult {
    @c_2(a = "energy")
    private int energy;
    @c_2(a = "diamond")
    private long diamond;
    @c_2(a = "energy_buy_times")
    private int energyBuyTimes;
    /**
     * Bound to energy_period, which is a long. This keeps it the same type as the field in
     * CultivateInfo.
     */
    @c_2(a = "energy_period")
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
