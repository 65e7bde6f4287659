/*
 * Carries a list of clan-war result rows as packet type 1 of game type 1. encode writes the base
 * packet fields, then each entry's fields in a fixed order. decode reads the base fields, then
 * reads entries until the buffer ends, appending them to the same list that writeResult fills and
 * getResult returns.
 */
package com.dramevo.multiplayer.router.clanwar;

import com.dramevo.multiplayer.router.MineGamePacket;

import java.util.ArrayList;
import java.util.List;

public class ClanWarResultPk extends MineGamePacket {
    public static final byte Type = 1;
    public List<ResultEntry> entrys = new ArrayList<>();

    public void writeResult(ResultEntry entry) {
        entrys.add(entry);
    }

    public List<ResultEntry> getResult() {
        return entrys;
    }

    @Override
    public byte getPacketType() {
        return Type;
    }

    @Override
    public byte getGameType() {
        return 1;
    }

    @Override
    public void encode() {
        super.encode();
        // Entries follow one another with no count in front, which is why decode reads until the
        // buffer ends.
        for (ResultEntry entry : entrys) {
            writeLong(entry.userId);
            writeString(entry.name);
            writeString(entry.clanName);
            writeString(entry.killanddie);
            writeByte(entry.rank);
            writeByte(entry.flags);
            writeByte(entry.isWin);
            writeString(entry.score);
            writeShort(entry.exp);
            writeShort(entry.money);
            writeShort(entry.energy);
        }
    }

    @Override
    public void decode() {
        super.decode();
        // The field order below must match encode exactly, or every later field shifts. Decoded
        // entries are appended, so entries already in the list stay.
        while (!feof()) {
            ResultEntry entry = new ResultEntry();
            entry.userId = readLong();
            entry.name = readString();
            entry.clanName = readString();
            entry.killanddie = readString();
            entry.rank = readByte();
            entry.flags = readByte();
            entry.isWin = readByte();
            entry.score = readString();
            entry.exp = readShort();
            entry.money = readShort();
            entry.energy = readShort();
            entrys.add(entry);
        }
    }

    public static class ResultEntry {
        public long userId;
        public String name;
        public String clanName;
        public String killanddie;
        public byte rank;
        public byte flags;
        public byte isWin;
        public String score;
        public short exp;
        public short money;
        public short energy;
    }
}
