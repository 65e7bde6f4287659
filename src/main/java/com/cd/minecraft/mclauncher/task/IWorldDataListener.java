package com.cd.minecraft.mclauncher.task;

import java.util.List;

import net.zhuoweizhang.pocketinveditor.Level;

/**
 * Receives the list of loaded worlds.
 */
public interface IWorldDataListener {
    void postData(List<Level> data);
}
