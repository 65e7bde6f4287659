/*
 * Keeps child tags in a LinkedHashMap keyed by name, so writePayload emits them in the order they
 * were read or first put. A name put again keeps its first position but takes the new tag.
 */
package com.lanlalin.maptool.nbt.tag;

import com.lanlalin.maptool.nbt.stream.NBTInputStream;
import com.lanlalin.maptool.nbt.stream.NBTOutputStream;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named tags in their stored order, closed by a TAG_End byte.
 */
public class CompoundTag extends Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<String, Tag>();

    public CompoundTag() {
        this("");
    }

    public CompoundTag(String name) {
        super(name);
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public List<Tag> getList(String name) {
        // Throws NullPointerException when name is missing and ClassCastException when the tag is
        // not a list.
        return ((ListTag) tags.get(name)).getList();
    }

    /** The int stored under name, or 0 when there is none. */
    public int getInt(String name) {
        Tag tag = tags.get(name);
        // Any numeric value narrows through intValue, so a long 4294967301 reads as 5.
        return tag == null ? 0 : ((Number) ((ValueTag<?>) tag).getData()).intValue();
    }

    /** The string stored under name, or null when there is none. */
    public String getString(String name) {
        Tag tag = tags.get(name);
        return tag == null ? null : (String) ((ValueTag<?>) tag).getData();
    }

    /** The tag stored under name, or null when there is none. */
    public Tag get(String name) {
        return tags.get(name);
    }

    /** Stores tag under its own name, in place of any tag of that name. */
    public void put(Tag tag) {
        tags.put(tag.getName(), tag);
    }

    public void putString(String name, String value) {
        tags.put(name, new ValueTag<String>(TAG_STRING, name, value));
    }

    @Override
    void readPayload(NBTInputStream in) throws IOException {
        // Clears first, so reading into a used tag leaves only the children just read.
        tags.clear();
        Tag tag;
        // The loop ends when readNamedTag returns null, as at the end marker. A repeated name
        // keeps the last tag read.
        while ((tag = readNamedTag(in)) != null) {
            tags.put(tag.getName(), tag);
        }
    }

    @Override
    void writePayload(NBTOutputStream out) throws IOException {
        for (Tag tag : tags.values()) {
            writeNamedTag(tag, out);
        }
        // The closing end byte is what lets a reader's loop stop.
        out.writeByte(TAG_END);
    }
}
