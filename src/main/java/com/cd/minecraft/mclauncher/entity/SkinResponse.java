/*
 * Holds one SkinItemResponse in its response field, null until setResponse is called.
 */
package com.cd.minecraft.mclauncher.entity;

public class SkinResponse {

    private SkinItemResponse response;

    public SkinItemResponse getResponse() {
        return response;
    }

    public void setResponse(SkinItemResponse response) {
        this.response = response;
    }

}
