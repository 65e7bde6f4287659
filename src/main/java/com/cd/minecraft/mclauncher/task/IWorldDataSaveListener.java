/*
 * Single no-argument callback signalling that a save has completed.
 */
package com.cd.minecraft.mclauncher.task;

public interface IWorldDataSaveListener {
    void doneSave();
}
