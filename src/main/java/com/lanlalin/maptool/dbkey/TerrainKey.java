/*
 * Builds a chunk database key from chunk X and Z coordinates and the fixed tag byte 48, through
 * BaseKey.
 */
package com.lanlalin.maptool.dbkey;

public class TerrainKey extends BaseKey {
    protected TerrainKey(int chunkX, int chunkZ) {
        super(chunkX,chunkZ,(byte) 48);
    }
    public static TerrainKey create(int chunkX, int chunkZ) {
        return new TerrainKey(chunkX, chunkZ);
    }
}
