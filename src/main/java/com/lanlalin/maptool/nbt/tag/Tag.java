/*
 * Forms the base of the tag tree: it fixes the numeric type ids, keeps the name, and provides the
 * static entry points that read or write one named tag. readNamedTag reads the id and then the
 * name, asks create for an empty tag of that type, and lets the tag fill itself through
 * readPayload. writeNamedTag writes the same three parts in the same order. Subclasses supply
 * getId and the payload methods, which are package-private, so only these entry points and
 * container tags such as ListTag call them.
 */
package com.lanlalin.maptool.nbt.tag;

import com.lanlalin.maptool.nbt.stream.NBTInputStream;
import com.lanlalin.maptool.nbt.stream.NBTOutputStream;

import java.io.IOException;

/**
 * One NBT tag: its type id, its name (empty inside lists) and its payload. A named tag is stored
 * as the id byte, the name (readUTF/writeUTF of the streams) and then the payload.
 */
public abstract class Tag {
    /**
     * Values of the id byte in the stream; create maps each to the class that holds it.
     */
    public static final byte TAG_END = 0;
    public static final byte TAG_BYTE = 1;
    public static final byte TAG_SHORT = 2;
    public static final byte TAG_INT = 3;
    public static final byte TAG_LONG = 4;
    public static final byte TAG_FLOAT = 5;
    public static final byte TAG_DOUBLE = 6;
    public static final byte TAG_BYTE_ARRAY = 7;
    public static final byte TAG_STRING = 8;
    public static final byte TAG_LIST = 9;
    public static final byte TAG_COMPOUND = 10;
    public static final byte TAG_INT_ARRAY = 11;
    public static final byte TAG_LONG_ARRAY = 12;

    /**
     * Empty for list elements; writeNamedTag writes it as is.
     */
    private String name;

    protected Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract byte getId();

    abstract void readPayload(NBTInputStream in) throws IOException;

    abstract void writePayload(NBTOutputStream out) throws IOException;

    /**
     * Reads one named tag; returns null for TAG_End, which closes a compound.
     */
    public static Tag readNamedTag(NBTInputStream in) throws IOException {
        // TAG_END has neither name nor payload, so nothing more is read for it and the null result
        // marks the end.
        byte id = in.readByte();
        if (id == TAG_END) {
            return null;
        }
        // Order matters: the name follows the id in the stream and must be consumed before the
        // payload.
        Tag tag = create(id, in.readUTF());
        tag.readPayload(in);
        return tag;
    }

    public static void writeNamedTag(Tag tag, NBTOutputStream out) throws IOException {
        out.writeByte(tag.getId());
        out.writeUTF(tag.getName());
        tag.writePayload(out);
    }

    /**
     * Returns an empty tag whose payload is read in afterwards: FloatTag for floats, ListTag and
     * CompoundTag for their types, and a generic ValueTag for the other value types, whose id then
     * drives readPayload. Any other id, TAG_END included, throws IOException; a stray byte of 13
     * gives "Unknown tag type: 13".
     */
    static Tag create(byte id, String name) throws IOException {
        switch (id) {
            case TAG_FLOAT:
                return new FloatTag(name, 0f);
            case TAG_LIST:
                return new ListTag(name);
            case TAG_COMPOUND:
                return new CompoundTag(name);
            case TAG_BYTE:
            case TAG_SHORT:
            case TAG_INT:
            case TAG_LONG:
            case TAG_DOUBLE:
            case TAG_BYTE_ARRAY:
            case TAG_STRING:
            case TAG_INT_ARRAY:
            case TAG_LONG_ARRAY:
                return new ValueTag<Object>(id, name, null);
            default:
                throw new IOException("Unknown tag type: " + id);
        }
    }
}
