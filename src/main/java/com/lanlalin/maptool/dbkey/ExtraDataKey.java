/*
 * Builds a chunk database key from chunk X and Z coordinates and the fixed tag byte 52, through
 * BaseKey.
 */
package com.lanlalin.maptool.dbkey;

public class ExtraDataKey extends BaseKey{
    protected ExtraDataKey(int chunkX, int chunkZ) {
        super(chunkX,chunkZ,(byte) 52);
    }
    public static ExtraDataKey create(int chunkX, int chunkZ) {
        return new ExtraDataKey(chunkX, chunkZ);
    }
}
