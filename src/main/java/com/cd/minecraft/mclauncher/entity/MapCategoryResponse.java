/*
 * Holds one MapCategory in its response field; the getter returns null until setResponse is
 * called.
 */
package com.cd.minecraft.mclauncher.entity;

/**
 * 地图分类 数据包裹类
 */

public class MapCategoryResponse {
    private MapCategory response;

    public MapCategory getResponse() {
        return response;
    }

    public void setResponse(MapCategory response) {
        this.response = response;
    }

}
