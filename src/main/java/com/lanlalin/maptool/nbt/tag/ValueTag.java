/*
 * Stores the payload of every scalar, string and array tag in one field whose Java class follows
 * the tag id: Byte, Short, Integer, Long, Float, Double, String, byte[], int[] or long[].
 * readPayload picks the stream read by id and replaces data. writePayload casts data back by id
 * and writes the same layout, so the two switches must stay in step. T is enforced only through
 * unchecked casts, so the ValueTag<Object> that Tag.create makes can hold any of these.
 */
package com.lanlalin.maptool.nbt.tag;

import com.lanlalin.maptool.nbt.stream.NBTInputStream;
import com.lanlalin.maptool.nbt.stream.NBTOutputStream;

import java.io.IOException;

/**
 * A tag holding one value: a number, a string or an array of bytes, ints or longs. Arrays are an
 * int count followed by the elements.
 */
public class ValueTag<T> extends Tag {
    /**
     * Kept per instance because one class serves nine tag types.
     */
    private final byte id;
    /**
     * Null for a tag from Tag.create until readPayload runs.
     */
    private T data;

    public ValueTag(byte id, String name, T data) {
        super(name);
        this.id = id;
        this.data = data;
    }

    @Override
    public byte getId() {
        return id;
    }

    public T getData() {
        return data;
    }

    @Override
    @SuppressWarnings("unchecked")
    void readPayload(NBTInputStream in) throws IOException {
        Object value;
        switch (id) {
            case TAG_BYTE:
                value = in.readByte();
                break;
            case TAG_SHORT:
                value = in.readShort();
                break;
            case TAG_INT:
                value = in.readInt();
                break;
            case TAG_LONG:
                value = in.readLong();
                break;
            case TAG_FLOAT:
                value = in.readFloat();
                break;
            case TAG_DOUBLE:
                value = in.readDouble();
                break;
            // Arrays begin with an int count: a count of 3 reads 3 bytes, and a negative count
            // makes the array creation throw NegativeArraySizeException.
            case TAG_BYTE_ARRAY: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                value = bytes;
                break;
            }
            case TAG_STRING:
                value = in.readUTF();
                break;
            case TAG_INT_ARRAY: {
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = in.readInt();
                }
                value = ints;
                break;
            }
            // Of the ids Tag.create hands to ValueTag, only TAG_LONG_ARRAY reaches here; it reads
            // an int count and then that many longs.
            default: {
                long[] longs = new long[in.readInt()];
                for (int i = 0; i < longs.length; i++) {
                    longs[i] = in.readLong();
                }
                value = longs;
                break;
            }
        }
        // The cast is unchecked, so the value's real class follows the id, not T; a mismatch
        // surfaces only where getData's result is used.
        data = (T) value;
    }

    @Override
    void writePayload(NBTOutputStream out) throws IOException {
        // Each cast must match what readPayload stores for this id; data of another class throws
        // ClassCastException, and null fails the numeric unboxing and the array length.
        switch (id) {
            case TAG_BYTE:
                out.writeByte((Byte) data);
                break;
            case TAG_SHORT:
                out.writeShort((Short) data);
                break;
            case TAG_INT:
                out.writeInt((Integer) data);
                break;
            case TAG_LONG:
                out.writeLong((Long) data);
                break;
            case TAG_FLOAT:
                out.writeFloat((Float) data);
                break;
            case TAG_DOUBLE:
                out.writeDouble((Double) data);
                break;
            // Count first, then the raw bytes: the layout the byte-array read expects.
            case TAG_BYTE_ARRAY:
                out.writeInt(((byte[]) data).length);
                out.write((byte[]) data);
                break;
            case TAG_STRING:
                out.writeUTF((String) data);
                break;
            case TAG_INT_ARRAY:
                out.writeInt(((int[]) data).length);
                for (int value : (int[]) data) {
                    out.writeInt(value);
                }
                break;
            // Any id not matched above is written as a long array, matching the read's default.
            default:
                out.writeInt(((long[]) data).length);
                for (long value : (long[]) data) {
                    out.writeLong(value);
                }
                break;
        }
    }
}
