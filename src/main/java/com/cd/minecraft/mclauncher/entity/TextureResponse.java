/*
 * Holds one TextureItemResponse in its response field, which stays null until setResponse is
 * called.
 */
package com.cd.minecraft.mclauncher.entity;

public class TextureResponse {
    private TextureItemResponse response;

    public TextureItemResponse getResponse() {
        return response;
    }

    public void setResponse(TextureItemResponse response) {
        this.response = response;
    }
}
