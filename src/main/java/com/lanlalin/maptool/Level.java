/*
 * Loads a map folder: init reads the little-endian NBT root of level.dat, then opens the LevelDB
 * store in the db subfolder and reads the local player's NBT record, returning 0 or a negative
 * MapTool code. The query methods read those loaded tags and the open database, so they work only
 * after init returned 0, and closeDb releases the database afterwards.
 */
package com.lanlalin.maptool;

import com.litl.leveldb.DB;
import com.lanlalin.maptool.dbkey.LocalPlayerKey;
import com.lanlalin.maptool.dbkey.TerrainKey;
import com.lanlalin.maptool.nbt.NBTIO;
import com.lanlalin.maptool.nbt.stream.NBTInputStream;
import com.lanlalin.maptool.nbt.tag.CompoundTag;
import com.lanlalin.maptool.nbt.tag.FloatTag;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteOrder;

public class Level {
    private DB db;
    private CompoundTag levelData;
    private CompoundTag LocalPlayerData;

    /**
     * Truncates each float of the player's Pos list toward zero, e.g. Pos (-3.7, 64.2, 35.9) gives
     * (-3, 64, 35); it throws if the player record was never loaded.
     */
    public int[] getSpawnLoc() {
        return new int[] {
                ((FloatTag) LocalPlayerData.getList("Pos").get(0)).getData().intValue(),
                ((FloatTag) LocalPlayerData.getList("Pos").get(1)).getData().intValue(),
                ((FloatTag) LocalPlayerData.getList("Pos").get(2)).getData().intValue()
        };
    }

    public int getMapType() {
        return levelData.getInt("Generator");
    }

    /**
     * Takes chunk coordinates, not block coordinates, and is true when the database holds any
     * value under that chunk's terrain key.
     */
    public boolean checkChunk(int chunkX, int chunkZ) {
        return this.db.get(TerrainKey.create(chunkX, chunkZ).toArray()) != null;
    }

    /**
     * Gives ERROR_PATH for a missing folder, ERROR_NOLEVELDATA when level.dat cannot be opened or
     * read, ERROR_PARSELEVEL for a null root tag, ERROR_NODB on an IOException from the database,
     * else 0.
     */
    public int init(String inputPath) {
        int ret = 0;
        if (!new File(inputPath).exists()) {
            return MapTool.ERROR_PATH;
        } else {
            try {
                FileInputStream in = new FileInputStream(inputPath + "/" + "level.dat");
                // Remembers the first failure so that a failing close is attached to it as
                // suppressed instead of hiding it.
                Throwable primaryException = null;

                try {
                    // skip the level.dat header
                    in.skip(8L);
                    this.levelData = NBTIO.read(in, ByteOrder.LITTLE_ENDIAN);
                    if (this.levelData == null) {
                        ret = MapTool.ERROR_PARSELEVEL;
                        return ret;
                    }
                } catch (Throwable e) {
                    primaryException = e;
                    throw e;
                } finally {
                    // The return at the null-root check also passes through here, so the stream is
                    // closed on every path; a close failure with no earlier error escapes as
                    // IOException and becomes ERROR_NOLEVELDATA.
                    if (in != null) {
                        if (primaryException != null) {
                            try {
                                in.close();
                            } catch (Throwable closeException) {
                                primaryException.addSuppressed(closeException);
                            }
                        } else {
                            in.close();
                        }
                    }

                }
            } catch (IOException e) {
                ret = MapTool.ERROR_NOLEVELDATA;
                return ret;
            }

            try {
                this.db = new DB(new File(inputPath + "/" + "db"));
                this.db.open();
                byte[] playerDataBytes = this.db.get(LocalPlayerKey.toArray());
                // Only IOException maps to ERROR_NODB; unchecked failures here, such as a null
                // record given to ByteArrayInputStream, leave init as exceptions.
                NBTInputStream stream = new NBTInputStream(new ByteArrayInputStream(playerDataBytes), ByteOrder.LITTLE_ENDIAN);
                new CompoundTag();
                this.LocalPlayerData = (CompoundTag) CompoundTag.readNamedTag(stream);
            } catch (IOException e) {
                ret = MapTool.ERROR_NODB;
                return ret;
            }

            return ret;
        }
    }

    /**
     * Accepts a db that was never created and only prints close errors, so callers can run it
     * unconditionally in a finally block.
     */
    public void closeDb() {
        try {
            if (this.db != null) {
                this.db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
