/*
 * Holds a mini-game role, filled in through setters: an id, a super-player value, a key, two image
 * addresses, a name and a description.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A role (occupation) a player can take in a mini game.
 */
public class Occupation {
    /**
     * Numeric identity of the role, changed only through setId.
     */
    private int id;
    /**
     * Stored as an int, not a boolean, and the class puts no range on it.
     */
    private int superPlayer;
    /**
     * key, image and desc have setters but no getters in this class, so outside code can write
     * them but not read them back.
     */
    private String key;
    private String smallImage;
    private String image;
    private String name;
    private String desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSuperPlayer() {
        return superPlayer;
    }

    public void setSuperPlayer(int superPlayer) {
        this.superPlayer = superPlayer;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
