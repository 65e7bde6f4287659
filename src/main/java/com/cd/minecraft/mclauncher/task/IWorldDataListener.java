/*
 * Receives a list of Level objects in a single callback.
 */
package com.cd.minecraft.mclauncher.task;

import java.util.List;

import com.dramevo.minecraft.mceditor.Level;

public interface IWorldDataListener {
    void postData(List<Level> data);
}
