/*
 * Holds a single TimelineVo under response, whereas TimelineVoResponse holds a list of them.
 */
package com.cd.minecraft.mclauncher.entity;

public class TimelineVoSingleResponse {
    private TimelineVo response;

    public TimelineVo getResponse() {
        return response;
    }

    public void setResponse(TimelineVo response) {
        this.response = response;
    }
}
