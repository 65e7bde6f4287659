/*
 * Makes a world folder named after a random seed. It writes a level.dat holding only RandomSeed
 * and LastPlayed, through Level and LevelDataConverter. It then writes levelname.txt with the same
 * name, so MapItem.getName shows it.
 */
package com.dramevo.minecraft.mceditor;

import android.os.Environment;

import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.lanlalin.maptool.nbt.tag.CompoundTag;
import com.lanlalin.maptool.nbt.tag.Tag;
import com.lanlalin.maptool.nbt.tag.ValueTag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Worlds made from a seed alone, for a room created on a device that holds no world: a world
 * folder with just a level.dat giving a random seed, from which the game generates the land.
 */
public class SeedLevelManager {
    /** level.dat's format version written in its header. */
    private static final int STORAGE_VERSION = 5;

    /** Adds one new world with a random seed under the game's worlds folder, named by its seed. */
    public static void randomMap() {
        // nextInt(Integer.MAX_VALUE) gives 0 to 2147483646, so the seed is never negative and the
        // folder name has no minus sign.
        long seed = new Random().nextInt(Integer.MAX_VALUE);
        String name = String.valueOf(seed);
        File folder = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/" + name);
        // mkdirs also creates the worlds folder when it does not exist yet.
        folder.mkdirs();
        CompoundTag data = new CompoundTag();
        data.put(new ValueTag<Long>(Tag.TAG_LONG, "RandomSeed", seed));
        // Now, in seconds, as MapItem.SetMapInFirst writes it, so the new world counts as the one
        // played last.
        data.put(new ValueTag<Long>(Tag.TAG_LONG, "LastPlayed", System.currentTimeMillis() / 1000));
        Level level = new Level(data, STORAGE_VERSION);
        level.setLevelName(name);
        try {
            LevelDataConverter.write(level, new File(folder, "level.dat"));
            FileOutputStream out = new FileOutputStream(new File(folder, "levelname.txt"));
            out.write(name.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            // Failures are only printed, and the folder may be left without one or both files.
            e.printStackTrace();
        }
    }
}
