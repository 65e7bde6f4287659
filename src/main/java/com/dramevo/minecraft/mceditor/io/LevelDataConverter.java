/*
 * Loads a level.dat into a Level and saves a Level back to that format. read parses the 8-byte
 * header and then the single root compound, keeping the storage version, the world's name and,
 * when asked, the whole tag tree. write rebuilds the header from the Level's storage version and
 * the payload's encoded size, so the length field always matches what follows it. write works on
 * the tag tree that a full read kept, so only a level read in full should be passed to it.
 */
package com.dramevo.minecraft.mceditor.io;

import com.dramevo.minecraft.mceditor.Level;
import com.lanlalin.maptool.nbt.NBTIO;
import com.lanlalin.maptool.nbt.stream.NBTInputStream;
import com.lanlalin.maptool.nbt.stream.NBTOutputStream;
import com.lanlalin.maptool.nbt.tag.CompoundTag;
import com.lanlalin.maptool.nbt.tag.Tag;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;

/**
 * Reads and writes a world's level.dat: an 8-byte header (format version and payload length,
 * little-endian ints) followed by one little-endian NBT compound.
 */
public class LevelDataConverter {

    /**
     * Reads in full, so the result can be passed to write.
     */
    public static Level read(File file) throws IOException {
        return read(file, true);
    }

    /**
     * @param full keep the whole tag tree, which write needs; false keeps only the world's name
     */
    public static Level read(File file, boolean full) throws IOException {
        // Both header ints and all tags are decoded as little-endian; the buffer avoids a file
        // read for each small value.
        NBTInputStream in = new NBTInputStream(new BufferedInputStream(new FileInputStream(file)), ByteOrder.LITTLE_ENDIAN);
        try {
            int storageVersion = in.readInt();
            // payload length, not needed to read the tags
            in.readInt();
            // The root is cast to a compound, so a file with another root type fails here with
            // ClassCastException; finally still closes the stream.
            CompoundTag levelData = (CompoundTag) Tag.readNamedTag(in);
            Level level = new Level(full ? levelData : null, storageVersion);
            // The name is copied out even when the tree is dropped, so a light read still shows
            // it.
            level.setLevelName(levelData.getString("LevelName"));
            return level;
        } finally {
            in.close();
        }
    }

    /** Writes the level's tag tree, with its current name, and a header giving the payload's length. */
    public static void write(Level level, File file) throws IOException {
        CompoundTag levelData = level.getLevelData();
        // Puts the Level's current name back into the tree before encoding, so a rename made on
        // the Level reaches the file.
        levelData.putString("LevelName", level.getLevelName());
        // The payload is encoded into memory first because the header must give its byte length
        // before the payload itself.
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        NBTIO.write(levelData, payload, ByteOrder.LITTLE_ENDIAN);
        NBTOutputStream out = new NBTOutputStream(new FileOutputStream(file), ByteOrder.LITTLE_ENDIAN);
        try {
            out.writeInt(level.getStorageVersion());
            // Example: a compound that encodes to 1000 bytes gives a file of 8 + 1000 bytes whose
            // second int is 1000.
            out.writeInt(payload.size());
            out.write(payload.toByteArray());
        } finally {
            out.close();
        }
    }
}
