package net.zhuoweizhang.pocketinveditor.entity;

import com.lanlalin.maptool.nbt.tag.CompoundTag;
import com.lanlalin.maptool.nbt.tag.FloatTag;
import com.lanlalin.maptool.nbt.tag.ListTag;
import com.lanlalin.maptool.nbt.tag.Tag;
import com.lanlalin.maptool.nbt.tag.ValueTag;

import net.zhuoweizhang.pocketinveditor.util.Vector3f;

import java.util.List;

/**
 * Stand-in of the world-editing library: one entity of a world, read from and written back to its
 * NBT compound (id, Pos, Motion, Rotation, FallDistance, OnGround). Tags it does not know are kept
 * as they were read.
 */
public class Entity {
    private CompoundTag tag = new CompoundTag();
    private int entityTypeId;
    private Vector3f location = new Vector3f(0, 0, 0);
    private Vector3f velocity = new Vector3f(0, 0, 0);
    private float yaw;
    private float pitch;
    private float fallDistance;
    private boolean onGround;

    public EntityType getEntityType() {
        return EntityType.getById(entityTypeId);
    }

    public int getEntityTypeId() {
        return entityTypeId;
    }

    public void setEntityTypeId(int entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public Vector3f getLocation() {
        return location;
    }

    public void setLocation(Vector3f location) {
        this.location = location;
    }

    public Vector3f getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector3f velocity) {
        this.velocity = velocity;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /** Takes this entity's values from its compound, which it keeps for writing. */
    public void read(CompoundTag tag) {
        this.tag = tag;
        entityTypeId = tag.getInt("id");
        location = vector(tag, "Pos", location);
        velocity = vector(tag, "Motion", velocity);
        if (tag.get("Rotation") != null) {
            List<Tag> rotation = tag.getList("Rotation");
            yaw = floatAt(rotation, 0);
            pitch = floatAt(rotation, 1);
        }
        fallDistance = number(tag, "FallDistance", 0).floatValue();
        onGround = number(tag, "OnGround", 0).intValue() != 0;
    }

    /** This entity's compound with its current values. */
    public CompoundTag write() {
        tag.put(new ValueTag<Integer>(Tag.TAG_INT, "id", entityTypeId));
        tag.put(floats("Pos", location.getX(), location.getY(), location.getZ()));
        tag.put(floats("Motion", velocity.getX(), velocity.getY(), velocity.getZ()));
        tag.put(floats("Rotation", yaw, pitch));
        tag.put(new FloatTag("FallDistance", fallDistance));
        tag.put(new ValueTag<Byte>(Tag.TAG_BYTE, "OnGround", (byte) (onGround ? 1 : 0)));
        return tag;
    }

    protected static Number number(CompoundTag tag, String name, Number otherwise) {
        Tag value = tag.get(name);
        return value instanceof ValueTag && ((ValueTag<?>) value).getData() instanceof Number
                ? (Number) ((ValueTag<?>) value).getData() : otherwise;
    }

    private static Vector3f vector(CompoundTag tag, String name, Vector3f otherwise) {
        if (tag.get(name) == null) {
            return otherwise;
        }
        List<Tag> list = tag.getList(name);
        return new Vector3f(floatAt(list, 0), floatAt(list, 1), floatAt(list, 2));
    }

    private static float floatAt(List<Tag> list, int index) {
        return index < list.size() ? ((FloatTag) list.get(index)).getData() : 0f;
    }

    private static ListTag floats(String name, float... values) {
        ListTag list = new ListTag(name, Tag.TAG_FLOAT);
        for (float value : values) {
            list.getList().add(new FloatTag("", value));
        }
        return list;
    }
}
