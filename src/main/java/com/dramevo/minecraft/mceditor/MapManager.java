/*
 * Process-wide singleton holding the world list and the chosen world. loadAllMap rebuilds the
 * list, and getAllMapName and getMapByPosition read it in the same order. A position in the name
 * list therefore picks the matching MapItem, as long as no reload happens in between.
 */
package com.dramevo.minecraft.mceditor;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The worlds on this device (folders under games/com.mojang/minecraftWorlds) and the one chosen
 * for the room being created.
 */
public class MapManager {
    private static MapManager mMe;

    private final List<MapItem> maps = new ArrayList<MapItem>();
    private MapItem selectMap;

    public static synchronized MapManager getInstance() {
        if (mMe == null) {
            // Created lazily under the class lock, so concurrent first calls share one instance.
            mMe = new MapManager();
        }
        return mMe;
    }

    /** Reads the world folders again; each folder holding a level.dat is one world. */
    public void loadAllMap() {
        // Cleared first, so a failed listing leaves an empty list, not stale entries.
        maps.clear();
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        // null when the folder is missing, is not a directory or cannot be read; the order of
        // entries is not sorted.
        File[] folders = worlds.listFiles();
        if (folders == null) {
            return;
        }
        for (File folder : folders) {
            if (folder.isDirectory() && new File(folder, "level.dat").isFile()) {
                maps.add(new MapItem(folder));
            }
        }
    }

    public List<String> getAllMapName() {
        List<String> names = new ArrayList<String>();
        for (MapItem map : maps) {
            names.add(map.getName());
        }
        return names;
    }

    public MapItem getMapByPosition(int position) {
        // The position indexes the list from the last loadAllMap; a position out of range throws
        // IndexOutOfBoundsException.
        return maps.get(position);
    }

    public void setSelectMap(MapItem map) {
        selectMap = map;
    }

    /** The world chosen with setSelectMap, or null when none was chosen. */
    public MapItem getCurrentMap() {
        return selectMap;
    }
}
