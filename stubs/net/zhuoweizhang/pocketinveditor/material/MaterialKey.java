package net.zhuoweizhang.pocketinveditor.material;

/** Stand-in of the world-editing library: an id and damage value, as a map key. */
public class MaterialKey {
    private final short id;
    private final short damage;

    public MaterialKey(short id, short damage) {
        this.id = id;
        this.damage = damage;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MaterialKey && ((MaterialKey) other).id == id && ((MaterialKey) other).damage == damage;
    }

    @Override
    public int hashCode() {
        return id * 31 + damage;
    }
}
