/*
 * Builds a chunk database key from chunk X and Z coordinates and the fixed tag byte 102, through
 * BaseKey.
 */
package com.lanlalin.maptool.dbkey;

public class FlagsKey extends BaseKey{
    protected FlagsKey(int chunkX, int chunkZ) {
        super(chunkX,chunkZ,(byte) 102);
    }
    public static FlagsKey create(int chunkX, int chunkZ) {
        return new FlagsKey(chunkX, chunkZ);
    }
}
