/*
 * Chest description held for Gson: an id, an icon address, a name and a description, a ChestPay, a
 * nested list of ChestItem and a separate string of items. Nothing in this class keeps include and
 * chestItems in step with each other.
 */
package com.dramevo.multiplayer.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Chest {
    private String chestId;

    /**
     * The JSON key "icon" fills this url field; the other fields use their own field names as
     * keys.
     */
    @SerializedName("icon")
    private String url;

    private String chestName;

    private String desc;

    private ChestPay pay;

    /**
     * Two levels of lists: include.get(0).get(1) is the second ChestItem of the first inner list.
     * Either level is null or empty as the data gives it.
     */
    private List<List<ChestItem>> include;

    /**
     * A plain String with no link to include; the two are set independently.
     */
    private String chestItems;

    public String getChestId() {
        return chestId;
    }

    public void setChestId(String chestId) {
        this.chestId = chestId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChestName() {
        return chestName;
    }

    public void setChestName(String chestName) {
        this.chestName = chestName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ChestPay getPay() {
        return pay;
    }

    public void setPay(ChestPay pay) {
        this.pay = pay;
    }

    public List<List<ChestItem>> getInclude() {
        return include;
    }

    public void setInclude(List<List<ChestItem>> include) {
        this.include = include;
    }

    public String getChestItems() {
        return chestItems;
    }

    public void setChestItems(String chestItems) {
        this.chestItems = chestItems;
    }
}
