/*
 * Holds one ScriptItemResponse in its response field, null until setResponse is called.
 */
package com.cd.minecraft.mclauncher.entity;

public class PluginsResponse {
    private ScriptItemResponse response;

    public ScriptItemResponse getResponse() {
        return response;
    }

    public void setResponse(ScriptItemResponse response) {
        this.response = response;
    }
}
