/*
 * Pairs a world folder with its level.dat path. toString gives only the folder name, for example
 * "MyWorld" for /worlds/MyWorld.
 */
package com.cd.minecraft.mclauncher.entity;

import java.io.File;

public class WorldListItem {
    public final File folder;
    public final File levelDat;

    public WorldListItem(File folder) {
        this.folder = folder;
        // Only builds the path; no disk access happens, and the file need not exist.
        this.levelDat = new File(folder, "level.dat");
    }

    @Override
    public String toString() {
         return folder.getName();
    }
}
