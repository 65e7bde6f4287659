package net.zhuoweizhang.pocketinveditor.material;

/** Stand-in of the world-editing library: a block or item kind, by id and damage value, with its name. */
public class Material {
    private final int id;
    private final short damage;
    private final String name;
    private boolean check;

    public Material(int id, short damage, String name) {
        this.id = id;
        this.damage = damage;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public short getDamage() {
        return damage;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
