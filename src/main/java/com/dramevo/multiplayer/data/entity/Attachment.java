/*
 * A plain holder for an amount of diamonds and gold plus a list of prop items, set and read
 * through getters and setters.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class Attachment {
    private int diamonds;
    private int gold;
    /**
     * Stays null until setProps is called; getProps returns that same list object, not a copy.
     */
    private List<PropsItem> props;

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public List<PropsItem> getProps() {
        return props;
    }

    public void setProps(List<PropsItem> props) {
        this.props = props;
    }
}
