/*
 * Holds a List of TimelineVo under response; the setter stores the caller's list itself, not a
 * copy.
 */
package com.cd.minecraft.mclauncher.entity;

import java.util.List;

public class TimelineVoResponse {
    private List<TimelineVo> response;

    public List<TimelineVo> getResponse() {
        return response;
    }

    public void setResponse(List<TimelineVo> response) {
        this.response = response;
    }
}
