/*
 * Server reply listing scripts; ScriptLoader stores each plugins entry when the first script page
 * is empty.
 */
package com.cd.minecraft.mclauncher.entity;

import com.cd.minecraft.mclauncher.dao.ScriptItems;

import java.util.List;

/**
 * The script list, under "plugins".
 */
public class ScriptItemResponse {
    private List<ScriptItems> plugins;

    public List<ScriptItems> getPlugins() {
        return plugins;
    }
}
