package net.zhuoweizhang.pocketinveditor.entity;

import com.lanlalin.maptool.nbt.tag.CompoundTag;
import com.lanlalin.maptool.nbt.tag.Tag;
import com.lanlalin.maptool.nbt.tag.ValueTag;

/** Stand-in of the world-editing library: a sheep and the colour of its wool. */
public class Sheep extends Animal {
    private byte color;

    public void setColor(byte color) {
        this.color = color;
    }

    @Override
    public int getMaxHealth() {
        return 8;
    }

    @Override
    public void read(CompoundTag tag) {
        super.read(tag);
        color = number(tag, "Color", 0).byteValue();
    }

    @Override
    public CompoundTag write() {
        CompoundTag tag = super.write();
        tag.put(new ValueTag<Byte>(Tag.TAG_BYTE, "Color", color));
        return tag;
    }
}
