/*
 * Builds a chunk database key from chunk X and Z coordinates and the fixed tag byte 49, through
 * BaseKey.
 */
package com.lanlalin.maptool.dbkey;

public class TilesKey extends BaseKey{
    protected TilesKey(int chunkX, int chunkZ) {
        super(chunkX,chunkZ,(byte) 49);
    }
    public static TilesKey create(int chunkX, int chunkZ) {
        return new TilesKey(chunkX, chunkZ);
    }
}
