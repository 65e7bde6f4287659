/*
 * Data holder with the same fields and types as WebMapItem: nullable key, name, category, download
 * URL and picture URL strings, a primitive featured flag, and boxed size, type and version that
 * may each be null.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Plugin offered for download, cached in WEB_PLUGINS_ITEM.
 */
public class WebPluginsItem {

    /**
     * Boxed so it can be null while no key has been assigned.
     */
    private Long id;
    private String name;
    private String category;
    /**
     * Primitive, so it is never null, and a new object starts as false.
     */
    private boolean featured;
    private String downLoadUrl;
    /**
     * Boxed like type and version, so an unknown size can stay null rather than defaulting to 0.
     */
    private Long size;
    private Integer type;
    private Long version;
    private String picUrl1;

    public WebPluginsItem() {
    }

    /**
     * Arguments follow field order; size and version are both Long, so swapping them compiles
     * without complaint.
     */
    public WebPluginsItem(Long id, String name, String category, boolean featured, String downLoadUrl, Long size, Integer type, Long version, String picUrl1) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.featured = featured;
        this.downLoadUrl = downLoadUrl;
        this.size = size;
        this.type = type;
        this.version = version;
        this.picUrl1 = picUrl1;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean getFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getPicUrl1() {
        return picUrl1;
    }

    public void setPicUrl1(String picUrl1) {
        this.picUrl1 = picUrl1;
    }

}
