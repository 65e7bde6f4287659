/*
 * Holds one mini game's talent: a fixed id, and a level, bonus figures and price that setters can
 * change. It is Serializable and declares no serialVersionUID, so changing fields changes the
 * computed one.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;

/**
 * A talent of a mini game with its level, bonus and upgrade price.
 */
public class Talent implements Serializable {
    /**
     * Has no setter, so the id stays as first filled in.
     */
    private String tid;
    /**
     * level, bonus, nextbonus, incbonus and price are set one by one. The class keeps no relation
     * between them, so code that changes the level must also set the others itself.
     */
    private int level;
    private int bonus;
    private int nextbonus;
    private int incbonus;
    private int price;

    public String getTid() {
        return tid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getNextbonus() {
        return nextbonus;
    }

    public void setNextbonus(int nextbonus) {
        this.nextbonus = nextbonus;
    }

    public int getIncbonus() {
        return incbonus;
    }

    public void setIncbonus(int incbonus) {
        this.incbonus = incbonus;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
