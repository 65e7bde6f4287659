/*
 * id is a boxed Long, so it can be null for a number choice. num is a plain int and reads 0 when
 * unset. Only id and mapName have setters.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * One choice in the cloud creation config: a map (id, name) or a number (days or players).
 */
public class CreateInfo {
    private Long id;
    private String mapName;
    private int num;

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

    public int getNum() {
        return num;
    }
}
