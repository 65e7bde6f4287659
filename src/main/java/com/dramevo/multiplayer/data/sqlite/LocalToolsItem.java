/*
 * Holds one LOCAL_TOOLS_ITEM row as plain fields that LocalToolsItemDao reads and writes through
 * the getters, setters and the all-fields constructor.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * World, skin or script found on the device (type 0, 1 or 2), kept in LOCAL_TOOLS_ITEM.
 */
public class LocalToolsItem {

    /**
     * Null until the row is inserted; the DAO then sets it to the SQLite row id.
     */
    private Long id;
    private String levelName;
    private String dirName;
    private String path;
    /**
     * size and version are boxed, so a missing value stays null and is stored as NULL; type and
     * isDownload are primitives and map to NOT NULL columns.
     */
    private Long size;
    private int type;
    private Integer version;
    private boolean isDownload;
    private String picUrl;

    public LocalToolsItem() {
    }

    /**
     * Argument order matches the table's column order, which LocalToolsItemDao.readEntity relies
     * on when it builds an item from a cursor.
     */
    public LocalToolsItem(Long id, String levelName, String dirName, String path, Long size, int type, Integer version, boolean isDownload, String picUrl) {
        this.id = id;
        this.levelName = levelName;
        this.dirName = dirName;
        this.path = path;
        this.size = size;
        this.type = type;
        this.version = version;
        this.isDownload = isDownload;
        this.picUrl = picUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Named getIsDownload to match the isDownload property; stored as 1 or 0.
     */
    public boolean getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
