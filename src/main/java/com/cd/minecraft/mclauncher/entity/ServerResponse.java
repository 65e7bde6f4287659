/*
 * Holds one ServerItemResponse in its response field, null until setResponse is called.
 */
package com.cd.minecraft.mclauncher.entity;

public class ServerResponse {
    private ServerItemResponse response;

    public ServerItemResponse getResponse() {
        return response;
    }

    public void setResponse(ServerItemResponse response) {
        this.response = response;
    }
}
