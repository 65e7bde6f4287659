/*
 * Builds a chunk database key from chunk X and Z coordinates and the fixed tag byte 50, through
 * BaseKey.
 */
package com.lanlalin.maptool.dbkey;

public class EntitiesKey extends BaseKey{
    protected EntitiesKey(int chunkX, int chunkZ) {
        super(chunkX,chunkZ,(byte) 50);
    }
    public static EntitiesKey create(int chunkX, int chunkZ) {
        return new EntitiesKey(chunkX, chunkZ);
    }
}
