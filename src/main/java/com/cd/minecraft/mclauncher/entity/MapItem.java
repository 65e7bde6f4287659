/*
 * Carries the nine server fields of one map or seed, read only through getters; ProviderUtils
 * copies them in this order into a DownloadMaps or SeedMaps row.
 */
package com.cd.minecraft.mclauncher.entity;

/**
 * A downloadable map (or seed) as the server lists it; the store keeps it as a DownloadMaps or
 * SeedMaps row with the same fields.
 */
public class MapItem {
    /**
     * Becomes the stored row's key, so fetching the same id again replaces the earlier row instead
     * of adding another.
     */
    private Long id;
    private String title;
    private String subTitle;
    private String tag;
    private String mapName;
    private String mapDesc;
    private String mapSize;
    private String iconUrl;
    private String mapUrl;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTag() {
        return tag;
    }

    public String getMapName() {
        return mapName;
    }

    public String getMapDesc() {
        return mapDesc;
    }

    public String getMapSize() {
        return mapSize;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMapUrl() {
        return mapUrl;
    }
}
