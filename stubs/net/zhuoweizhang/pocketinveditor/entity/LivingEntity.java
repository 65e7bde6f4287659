package net.zhuoweizhang.pocketinveditor.entity;

import com.lanlalin.maptool.nbt.tag.CompoundTag;
import com.lanlalin.maptool.nbt.tag.Tag;
import com.lanlalin.maptool.nbt.tag.ValueTag;

/** Stand-in of the world-editing library: a mob, with its health and death time. */
public class LivingEntity extends Entity {
    private short health = (short) getMaxHealth();
    private short deathTime;

    public void setHealth(short health) {
        this.health = health;
    }

    public short getHealth() {
        return health;
    }

    public int getMaxHealth() {
        return 10;
    }

    public void setDeathTime(short deathTime) {
        this.deathTime = deathTime;
    }

    @Override
    public void read(CompoundTag tag) {
        super.read(tag);
        health = number(tag, "Health", health).shortValue();
        deathTime = number(tag, "DeathTime", 0).shortValue();
    }

    @Override
    public CompoundTag write() {
        CompoundTag tag = super.write();
        tag.put(new ValueTag<Short>(Tag.TAG_SHORT, "Health", health));
        tag.put(new ValueTag<Short>(Tag.TAG_SHORT, "DeathTime", deathTime));
        return tag;
    }
}
