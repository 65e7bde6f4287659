/*
 * Holds one MC_VERSION row as plain fields that McVersionDao reads and writes in constructor
 * order.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Game version record in MC_VERSION: the archive to fetch, its MD5 and where the local copy lies.
 */
public class McVersion {

    /**
     * Null until inserted; the DAO then sets it from SQLite's row id.
     */
    private Long id;
    /**
     * All text fields may be null and are stored as NULL; version is kept as a string, not a
     * number.
     */
    private String version;
    private String md5Value;
    private String url;
    private String fileName;
    private String filePath;
    private String name;
    /**
     * Primitive, so it always holds true or false and maps to a NOT NULL column stored as 1 or 0.
     */
    private boolean isDownLoad;

    public McVersion() {
    }

    /**
     * Argument order follows the table's column order, which McVersionDao.readEntity relies on.
     */
    public McVersion(Long id, String version, String md5Value, String url, String fileName, String filePath, String name, boolean isDownLoad) {
        this.id = id;
        this.version = version;
        this.md5Value = md5Value;
        this.url = url;
        this.fileName = fileName;
        this.filePath = filePath;
        this.name = name;
        this.isDownLoad = isDownLoad;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMd5Value() {
        return md5Value;
    }

    public void setMd5Value(String md5Value) {
        this.md5Value = md5Value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the capital L of the isDownLoad property; the DAO calls these accessors by this name.
     */
    public boolean getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

}
