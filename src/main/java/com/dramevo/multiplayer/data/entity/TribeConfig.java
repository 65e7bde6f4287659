/*
 * Tribe settings read from JSON by Gson. The SerializedName keys are used in place of the field
 * names. The two price getters fall back to fixed amounts when no value was set.
 */
package com.dramevo.multiplayer.data.entity;

import com.google.gson.annotations.SerializedName;

public class TribeConfig {
    @SerializedName("clan_create_price")
    private long tribeCreatePrice;
    @SerializedName("clan_map_upload_price")
    private long tribeMapUploadPrice;
    @SerializedName("can_use_territory_manage")
    private boolean isCanUseTerritoryManage;
    @SerializedName("enable_territory")
    private boolean isEnableTerritory;

    public long getTribeCreatePrice() {
        // A stored 0, which is also the value when the key is missing, becomes 300, so a free
        // creation price cannot be expressed.
        return tribeCreatePrice == 0 ? 300 : tribeCreatePrice;
    }

    public void setTribeCreatePrice(long tribeCreatePrice) {
        this.tribeCreatePrice = tribeCreatePrice;
    }

    public long getTribeMapUploadPrice() {
        // A stored 0 likewise becomes 10000.
        return tribeMapUploadPrice == 0 ? 10000 : tribeMapUploadPrice;
    }

    public void setTribeMapUploadPrice(long tribeMapUploadPrice) {
        this.tribeMapUploadPrice = tribeMapUploadPrice;
    }

    public boolean isCanUseTerritoryManage() {
        // This flag and isEnableTerritory are stored separately. Nothing in this class links one
        // to the other.
        return isCanUseTerritoryManage;
    }

    public void setCanUseTerritoryManage(boolean canUseTerritoryManage) {
        isCanUseTerritoryManage = canUseTerritoryManage;
    }

    public boolean isEnableTerritory() {
        return isEnableTerritory;
    }

    public void setEnableTerritory(boolean enableTerritory) {
        isEnableTerritory = enableTerritory;
    }
}
