package net.zhuoweizhang.pocketinveditor.entity;

import com.lanlalin.maptool.nbt.tag.CompoundTag;
import com.lanlalin.maptool.nbt.tag.Tag;
import com.lanlalin.maptool.nbt.tag.ValueTag;

/** Stand-in of the world-editing library: a passive mob, with its age (below 0 a baby). */
public class Animal extends LivingEntity {
    private int age;

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public void read(CompoundTag tag) {
        super.read(tag);
        age = number(tag, "Age", 0).intValue();
    }

    @Override
    public CompoundTag write() {
        CompoundTag tag = super.write();
        tag.put(new ValueTag<Integer>(Tag.TAG_INT, "Age", age));
        return tag;
    }
}
