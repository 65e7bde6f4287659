/*
 * Both methods wrap the given stream in an NBT stream of that byte order and hand it to Tag's
 * named-tag routines; neither closes the stream. read casts the root tag, so a root that is not a
 * compound throws ClassCastException.
 */
package com.lanlalin.maptool.nbt;

import com.lanlalin.maptool.nbt.stream.NBTInputStream;
import com.lanlalin.maptool.nbt.stream.NBTOutputStream;
import com.lanlalin.maptool.nbt.tag.CompoundTag;
import com.lanlalin.maptool.nbt.tag.Tag;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteOrder;

/**
 * Reads and writes a whole NBT document: one named compound tag in the given byte order.
 */
public class NBTIO {
    public static CompoundTag read(InputStream in, ByteOrder order) throws IOException {
        return (CompoundTag) Tag.readNamedTag(new NBTInputStream(in, order));
    }

    public static void write(CompoundTag tag, OutputStream out, ByteOrder order) throws IOException {
        Tag.writeNamedTag(tag, new NBTOutputStream(out, order));
    }
}
