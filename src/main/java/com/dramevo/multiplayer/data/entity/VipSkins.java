/*
 * Describes one VIP skin with an id, a level, a display name and two URLs, one for the skin and
 * one for its detail page. All values are stored and returned as given.
 */
package com.dramevo.multiplayer.data.entity;

public class VipSkins {
    private String skinId;
    /**
     * Plain int with no range check, so 0 is both the default and a possible real level.
     */
    private int skinLevel;
    private String skinName;
    private String skinUrl;
    private String skinDetailUrl;

    public String getSkinId() {
        return skinId;
    }

    public void setSkinId(String skinId) {
        this.skinId = skinId;
    }

    public int getSkinLevel() {
        return skinLevel;
    }

    public void setSkinLevel(int skinLevel) {
        this.skinLevel = skinLevel;
    }

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public String getSkinUrl() {
        return skinUrl;
    }

    public void setSkinUrl(String skinUrl) {
        this.skinUrl = skinUrl;
    }

    public String getSkinDetailUrl() {
        return skinDetailUrl;
    }

    public void setSkinDetailUrl(String skinDetailUrl) {
        this.skinDetailUrl = skinDetailUrl;
    }
}
