/*
 * Records who entered or left and at what VIP level, all fixed at construction; only the nickname
 * and the enter flag can be read back.
 */
package com.dramevo.minecraft.mcfloat.entity;

/**
 * A VIP's enter or exit effect in a room.
 */
public class SpecialEffect {
    private String nick;
    private boolean enter;
    private int vip;

    public SpecialEffect(String nick, boolean enter, int vip) {
        this.nick = nick;
        this.enter = enter;
        this.vip = vip;
    }

    public String getNick() {
        return nick;
    }

    public boolean isEnterGame() {
        return enter;
    }
}
