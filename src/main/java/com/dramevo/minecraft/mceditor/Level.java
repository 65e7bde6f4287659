/*
 * Wraps a level.dat tag tree. Getters read Time, SizeOnDisk, GameType and the spawn values
 * straight from the tree, and setters put replacement tags into it. getPlayer builds a Player from
 * the "Player" compound once and caches it. save writes that player back into the tree, then has
 * LevelDataConverter write the whole level to level.dat in worldMapFolder. The name, folder and
 * entity lists are plain fields set by the caller.
 */
package com.dramevo.minecraft.mceditor;

import android.content.Context;

import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.lanlalin.maptool.nbt.tag.CompoundTag;
import com.lanlalin.maptool.nbt.tag.Tag;
import com.lanlalin.maptool.nbt.tag.ValueTag;

import net.zhuoweizhang.pocketinveditor.entity.Entity;
import net.zhuoweizhang.pocketinveditor.entity.Player;
import net.zhuoweizhang.pocketinveditor.tileentity.TileEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A world as read from its level.dat by io.LevelDataConverter: the world's name, where it lies,
 * and (when read in full) the whole tag tree, so that it can be written back. Its time, game type,
 * spawn and player are read from that tree and written into it by save; its entities are the ones
 * read from the world's database.
 */
public class Level {
    /**
     * The setters change this tree in place, and the changes reach disk only through save.
     */
    private final CompoundTag levelData;
    private final int storageVersion;
    private String levelName;
    private String worldMapFolder;
    private String worldName;
    private Player player;
    /**
     * Start empty so callers can iterate before anything is set; setEntities replaces the list
     * object rather than its contents.
     */
    private List<Entity> entities = new ArrayList<Entity>();
    private List<TileEntity> tileEntities = new ArrayList<TileEntity>();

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

    public String getWorldMapFolder() {
        return worldMapFolder;
    }

    public String getWorldName() {
        return worldName;
    }

    public long getTime() {
        // Goes through number, so a tag of any numeric width still gives a long and a missing tag
        // gives 0; an int tag holding 6000 gives 6000L.
        return number("Time").longValue();
    }

    public void setTime(long time) {
        // Written as a long tag, whatever type the tree held before.
        levelData.put(new ValueTag<Long>(Tag.TAG_LONG, "Time", time));
    }

    public int getGameType() {
        return levelData.getInt("GameType");
    }

    public void setGameType(int gameType) {
        levelData.put(new ValueTag<Integer>(Tag.TAG_INT, "GameType", gameType));
    }

    public int getSpawnX() {
        return levelData.getInt("SpawnX");
    }

    public int getSpawnY() {
        return levelData.getInt("SpawnY");
    }

    public int getSpawnZ() {
        return levelData.getInt("SpawnZ");
    }

    public long getSizeOnDisk() {
        return number("SizeOnDisk").longValue();
    }

    /** The player of level.dat's "Player" compound; one is made when the world has none. */
    public Player getPlayer() {
        if (player == null) {
            player = new Player();
            Tag stored = levelData.get("Player");
            // A missing or non-compound Player tag gives an empty compound, so a player is still
            // returned; it is added to the tree only when save runs.
            player.read(stored instanceof CompoundTag ? (CompoundTag) stored : new CompoundTag("Player"));
        }
        return player;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void setEntities(List<Entity> entities) {
        this.entities = entities;
    }

    public List<TileEntity> getTileEntities() {
        return tileEntities;
    }

    public void setTileEntities(List<TileEntity> tileEntities) {
        this.tileEntities = tileEntities;
    }

    public static void save(Context context, Level level) {
        save(level);
    }

    /** Writes the level, with its player, back to level.dat in its world folder. */
    public static void save(Level level) {
        if (level.player != null) {
            // Written back only if getPlayer was called, since only then is player set.
            level.levelData.put(level.player.write());
        }
        try {
            // Targets level.dat in worldMapFolder, so setWorldMapFolder must be called before
            // saving.
            LevelDataConverter.write(level, new File(level.worldMapFolder, "level.dat"));
        } catch (IOException e) {
            // An IOException is printed and not passed on, so save returns normally either way.
            e.printStackTrace();
        }
    }

    private Number number(String name) {
        Tag tag = levelData.get(name);
        // Any ValueTag holding a Number counts, so an int or short tag works too; any other tag,
        // or no tag, gives 0.
        return tag instanceof ValueTag && ((ValueTag<?>) tag).getData() instanceof Number
                ? (Number) ((ValueTag<?>) tag).getData() : 0;
    }
}
