/*
 * Holds a clan map's id, name, path, size, status, system flag and progress, filled in through
 * setters. Only mapName has a getter.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A clan map: a local map pack or one on the server.
 */
public class TribeMap {
    private long id;
    private String mapName;
    private String mapPath;
    /**
     * A long, so sizes beyond the int range fit.
     */
    private long size;
    /**
     * status, isSystem and progress are plain ints. The setters store them with no range checks.
     */
    private int status;
    private int isSystem;
    private int progress;

    public void setId(long id) {
        this.id = id;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
