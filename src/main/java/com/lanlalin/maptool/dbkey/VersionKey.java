/*
 * Builds a chunk database key from chunk X and Z coordinates and the fixed tag byte 118, through
 * BaseKey.
 */
package com.lanlalin.maptool.dbkey;

public class VersionKey extends BaseKey{
    protected VersionKey(int chunkX, int chunkZ) {
        super(chunkX,chunkZ,(byte) 118);
    }
    public static VersionKey create(int chunkX, int chunkZ) {
        return new VersionKey(chunkX, chunkZ);
    }
}
