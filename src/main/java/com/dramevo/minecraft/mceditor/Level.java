package com.dramevo.minecraft.mceditor;

import com.lanlalin.maptool.nbt.tag.CompoundTag;

/**
 * A world as read from its level.dat by io.LevelDataConverter: the world's name, where it lies,
 * and (when read in full) the whole tag tree, so that it can be written back.
 */
public class Level {
    private final CompoundTag levelData;
    private final int storageVersion;
    private String levelName;
    private String worldMapFolder;
    private String worldName;

    public Level(CompoundTag levelData, int storageVersion) {
        this.levelData = levelData;
        this.storageVersion = storageVersion;
    }

    /** The tag tree of level.dat, or null when the world was read for its name only. */
    public CompoundTag getLevelData() {
        return levelData;
    }

    /** The format version from level.dat's header. */
    public int getStorageVersion() {
        return storageVersion;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setWorldMapFolder(String worldMapFolder) {
        this.worldMapFolder = worldMapFolder;
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }
}
