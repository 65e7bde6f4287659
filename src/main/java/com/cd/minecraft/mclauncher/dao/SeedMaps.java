/*
 * Plain holder of one seed-map row: a Long id plus eight strings, set through constructors or
 * setters with no checks. SeedMapsDao builds it with the nine-argument constructor when loading
 * and reads it through the getters when saving.
 */
package com.cd.minecraft.mclauncher.dao;

/**
 * Map seed offered for download, with the same fields as a downloadable map.
 */
public class SeedMaps {

    /**
     * Null until the row is inserted; SeedMapsDao then sets it to the new row id.
     */
    private Long id;
    /**
     * Must be non-null before the object is saved, since the TITLE column is NOT NULL and is bound
     * without a null check.
     */
    private String title;
    private String subTitle;
    private String tag;
    private String mapName;
    private String mapDesc;
    private String mapSize;
    private String iconUrl;
    private String mapUrl;

    /**
     * Leaves every field null, including title, which has to be set before saving.
     */
    public SeedMaps() {
    }

    public SeedMaps(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order, id, title, subTitle through mapUrl, that
     * SeedMapsDao.readEntity passes in.
     */
    public SeedMaps(Long id, String title, String subTitle, String tag, String mapName, String mapDesc, String mapSize, String iconUrl, String mapUrl) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.tag = tag;
        this.mapName = mapName;
        this.mapDesc = mapDesc;
        this.mapSize = mapSize;
        this.iconUrl = iconUrl;
        this.mapUrl = mapUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getMapDesc() {
        return mapDesc;
    }

    public void setMapDesc(String mapDesc) {
        this.mapDesc = mapDesc;
    }

    public String getMapSize() {
        return mapSize;
    }

    public void setMapSize(String mapSize) {
        this.mapSize = mapSize;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

}
