/*
 * Plain entity for CLOUD_MAP rows, read and written by CloudMapDao. The nullable Long id is the
 * row key, and mapName, fileName and filePath may be null and are then stored as SQL NULL. The
 * size, progress and flag fields are primitives kept in NOT NULL columns, so they always hold a
 * value. They are stored exactly as set: no method here derives progress from curSize and
 * totalSize or keeps them in agreement.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Map uploaded to the cloud server, kept in CLOUD_MAP.
 */
public class CloudMap {

    /**
     * Null before the first insert; CloudMapDao then writes the new row id back here, and hasKey
     * treats null as unsaved.
     */
    private Long id;
    private String mapName;
    private String fileName;
    private String filePath;
    private long size;
    private long curSize;
    private long totalSize;
    private int progress;
    /**
     * Both flags are stored as 1 or 0. The accessors are named getIsCheck, setIsCheck, getIsUpload
     * and setIsUpload, the names CloudMapDao calls.
     */
    private boolean isCheck;
    private boolean isUpload;

    public CloudMap() {
    }

    /**
     * Parameters follow the column order 0 to 9, the order in which CloudMapDao.readEntity passes
     * them, so a column change means editing both.
     */
    public CloudMap(Long id, String mapName, String fileName, String filePath, long size, long curSize, long totalSize, int progress, boolean isCheck, boolean isUpload) {
        this.id = id;
        this.mapName = mapName;
        this.fileName = fileName;
        this.filePath = filePath;
        this.size = size;
        this.curSize = curSize;
        this.totalSize = totalSize;
        this.progress = progress;
        this.isCheck = isCheck;
        this.isUpload = isUpload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCurSize() {
        return curSize;
    }

    public void setCurSize(long curSize) {
        this.curSize = curSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

}
