/*
 * Builds a chunk database key from chunk X and Z coordinates and the fixed tag byte 51, through
 * BaseKey.
 */
package com.lanlalin.maptool.dbkey;

public class TicksKey extends BaseKey{
    protected TicksKey(int chunkX, int chunkZ) {
        super(chunkX,chunkZ,(byte) 51);
    }
    public static TicksKey create(int chunkX, int chunkZ) {
        return new TicksKey(chunkX, chunkZ);
    }
}
