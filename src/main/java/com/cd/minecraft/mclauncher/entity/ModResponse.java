/*
 * Holds one ModItemResponse in its response field, which stays null until setResponse stores a
 * value.
 */
package com.cd.minecraft.mclauncher.entity;

/**
 * mod数据包裹类
 */

public class ModResponse {
    private ModItemResponse response;

    public ModItemResponse getResponse() {
        return response;
    }

    public void setResponse(ModItemResponse response) {
        this.response = response;
    }
}
