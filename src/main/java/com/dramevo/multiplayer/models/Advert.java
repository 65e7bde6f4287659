/*
 * Holds one advert record as parsed by Gson. Each field's SerializedName gives its JSON key, so
 * snake_case keys such as pkg_name, icon_url, ad_image, imp_url and click_url fill the camelCase
 * fields. Every field is a String, and nothing is converted or validated on the way in or out.
 * Gson fills the fields by reflection, so any key missing from the JSON leaves its field null.
 */
package com.dramevo.multiplayer.models;

import com.google.gson.annotations.SerializedName;

public class Advert {

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("category")
    private String category;
    /**
     * A Java field can be renamed without breaking parsing as long as the annotation value is
     * kept. Changing the annotation value stops existing JSON from filling that field.
     */
    @SerializedName("pkg_name")
    private String pkgName;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("ad_image")
    private String adImage;
    @SerializedName("imp_url")
    private String impUrl;
    @SerializedName("click_url")
    private String clickUrl;
    @SerializedName("key")
    private String key;
    /**
     * tid and maxpayout are kept as raw strings like the rest, so a caller needing another type
     * must convert them itself.
     */
    @SerializedName("tid")
    private String tid;
    @SerializedName("maxpayout")
    private String maxpayout;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getImpUrl() {
        return impUrl;
    }

    public void setImpUrl(String impUrl) {
        this.impUrl = impUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getMaxpayout() {
        return maxpayout;
    }

    public void setMaxpayout(String maxpayout) {
        this.maxpayout = maxpayout;
    }

    @Override
    public String toString() {
        // Every value is quoted except tid, which is printed bare. A null field prints as the text
        // null.
        return "Advert{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", category='" + category + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", adImage='" + adImage + '\'' +
                ", impUrl='" + impUrl + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                ", key='" + key + '\'' +
                ", tid=" + tid +
                ", maxpayout='" + maxpayout + '\'' +
                '}';
    }
}
