/*
 * The key is always 9 bytes: 4 for x, 4 for z and 1 for the tag. Chunk (1, -1) gives 01 00 00 00
 * FF FF FF FF and then the tag byte.
 */
package com.lanlalin.maptool.dbkey;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A chunk record's key in the world's database: the chunk's x and z as little-endian ints, then
 * the tag byte that tells the record's kind.
 */
public class BaseKey {
    private final int chunkX;
    private final int chunkZ;
    private final byte tag;

    /**
     * Protected, so only subclasses choose the tag.
     */
    protected BaseKey(int chunkX, int chunkZ, byte tag) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
        this.tag = tag;
    }

    public byte[] toArray() {
        return ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN).putInt(chunkX).putInt(chunkZ).put(tag).array();
    }
}
