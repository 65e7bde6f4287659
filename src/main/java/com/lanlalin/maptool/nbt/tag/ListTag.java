/*
 * Holds an ordered list of nameless tags that share one type, and reads or writes it as a payload
 * through Tag's factory and each element's own payload methods. The element type byte is kept
 * apart from the elements, so an empty list still records what it would hold.
 */
package com.lanlalin.maptool.nbt.tag;

import com.lanlalin.maptool.nbt.stream.NBTInputStream;
import com.lanlalin.maptool.nbt.stream.NBTOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Unnamed tags of one type: the element type byte, an int count, then each element's payload.
 */
public class ListTag extends Tag {
    /**
     * Stays TAG_END for a list made with the name-only constructor until a read sets it;
     * writePayload writes whatever it holds.
     */
    private byte elementId = TAG_END;
    private final List<Tag> list = new ArrayList<Tag>();

    public ListTag(String name) {
        super(name);
    }

    /** An empty list whose elements are tags of type elementId. */
    public ListTag(String name, byte elementId) {
        super(name);
        this.elementId = elementId;
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /**
     * Returns the backing list itself, so callers add or remove elements here, and writePayload
     * writes exactly what it then contains.
     */
    public List<Tag> getList() {
        return list;
    }

    @Override
    void readPayload(NBTInputStream in) throws IOException {
        elementId = in.readByte();
        int size = in.readInt();
        // Cleared before filling, so reading into a tag that already has elements replaces them; a
        // zero or negative count leaves the list empty.
        list.clear();
        for (int i = 0; i < size; i++) {
            // Elements get the empty name because lists store none. With a count above zero, an
            // element type that create doesn't know (TAG_END included) ends the read with
            // IOException.
            Tag tag = create(elementId, "");
            tag.readPayload(in);
            list.add(tag);
        }
    }

    @Override
    void writePayload(NBTOutputStream out) throws IOException {
        // Only the element type and count are written here, then bare payloads with no per-element
        // id or name, mirroring readPayload.
        out.writeByte(elementId);
        out.writeInt(list.size());
        for (Tag tag : list) {
            tag.writePayload(out);
        }
    }
}
