/*
 * Single boolean setting holder; the flag stays false until setIsStatisticsAPI sets it.
 */
package com.dramevo.multiplayer.data.entity;

public class RemoteSetting {
    private boolean isStatisticsAPI;

    public boolean isStatisticsAPI() {
        return isStatisticsAPI;
    }

    public void setIsStatisticsAPI(boolean statisticsAPI) {
        isStatisticsAPI = statisticsAPI;
    }
}
