/*
 * Builds and parses binary game packets: two header bytes, game type then packet type, followed by
 * big-endian fields. encode replaces buffer with the header, and subclasses then append fields
 * with the write methods, each copying buffer into a longer array. decode skips the header by
 * moving offset, and the read methods take fields from offset onward, so fields must be read in
 * the order they were written.
 */
package com.dramevo.multiplayer.router;

import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

abstract public class MineGamePacket {

    public static final byte GType_ClanWar = 0x1;

    abstract public byte getGameType();
    abstract public byte getPacketType();

    /**
     * Read cursor into buffer; only decode and the read methods move it.
     */
    protected int offset = 0;

    public byte[] buffer;
    public long sendTime = 0;
    public long reSendTimes;

    public void encode(){
        buffer = new byte[2];
        buffer[0] = getGameType();
        buffer[1] = getPacketType();
    }

    public void decode(){
        offset+= 2;
    }

    protected byte[] get(int length) {
        byte[] re;
        // A negative length parks the cursor on the last byte and returns nothing; a positive
        // length past the end of buffer throws.
        if (length < 0) {
            offset = buffer.length - 1;
            re = new byte[0];
        } else {
            re = new byte[length];
            for (int i = 0; i < length; i++) {
                re[i] = buffer[offset++];
            }
        }
        return re;
    }

    protected byte[] getAll() {
        return get();
    }

    protected byte[] get() {
        byte[] re;
        try {
            // Copies everything from the cursor to the end without moving it; a cursor past the
            // end gives an empty array.
            re = Arrays.copyOfRange(buffer, offset, buffer.length);
        } catch (Exception ex) {
            re = new byte[0];
        }
        return re;
    }

    protected boolean feof() {
        // True once no byte is left; e.g. length 10 with offset 10 gives 11 > 10.
        return (offset < 0 || offset + 1 > buffer.length);
    }

    protected void put(byte[] buf) {
        buffer = appendBytes(buffer, buf);
    }

    public static byte[] appendBytes(byte[] src1, byte[]... src2) {
        int length = src1.length;
        final byte[] src3;
        for (byte[] tmp : src2) {
            length += tmp.length;
        }
        // Allocates the summed length and copies src1 followed by each further array in order.
        ByteBuffer bb = ByteBuffer.allocate(length);
        bb.put(src1);
        for (byte[] tmp : src2) {
            bb.put(tmp);
        }
        src3 = bb.array();
        return src3;
    }

    protected void writeByte(byte val) {
        byte[] tmp = new byte[buffer.length + 1];
        System.arraycopy(buffer, 0, tmp, 0, buffer.length);
        tmp[buffer.length] = val;
        buffer = tmp;
    }

    protected byte readByte() {
        return buffer[offset++];
    }

    protected void writeLong(long val) {
        byte[] re = new byte[]{
                (byte) (val >>> 56), (byte) (val >>> 48), (byte) (val >>> 40), (byte) (val >>> 32),
                (byte) (val >>> 24), (byte) (val >>> 16), (byte) (val >>> 8), (byte) val
        };
        put(re);
    }

    protected long readLong() {
        byte[] re = get(8);
        long re1 = 0;
        // Bytes are most significant first; e.g. seven zero bytes then 0x2C give 44.
        re1 = ((long) re[0] << 56) + ((long) (re[1] & 0xFF) << 48) + ((long) (re[2] & 0xFF) << 40) + ((long) (re[3] & 0xFF) << 32) + ((long) (re[4] & 0xFF) << 24) + ((re[5] & 0xFF) << 16) + ((re[6] & 0xFF) << 8) + ((re[7] & 0xFF) << 0);
        return re1;
    }

    protected void writeInt(int val) {
        byte[] re = new byte[]{
                (byte) (val >>> 24), (byte) (val >>> 16), (byte) (val >>> 8), (byte) val
        };
        put(re);
    }

    protected int readInt() {
        byte[] re = get(4);
        // E.g. bytes 00 00 01 2C give 0x12C, which is 300.
        int re1 = ((re[0] & 0xFF) << 24) + ((re[1] & 0xFF) << 16) + ((re[2] & 0xFF) << 8)
                + ((re[3] & 0xFF) << 0);
        return re1;
    }

    protected short readShort() {
        byte[] re = get(2);
        short re1 = (short) (((re[0] & 0xFF) << 8) + ((short) (re[1] & 0xFF)));
        return re1;
    }

    protected void writeShort(short val) {
        byte[] re = new byte[]{
                (byte) (val >>> 8), (byte) val
        };
        put(re);
    }

    protected String readString() {
        String re;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The first byte is an unsigned length, 0 to 255, followed by that many UTF-8 bytes;
            // the older path returns "0" if decoding throws.
            re = new String(get(readByte() & 0xFF),StandardCharsets.UTF_8);
        } else {
            re = "0";
            try {
                re = new String(get(readByte() & 0xFF), "UTF-8");
            } catch (Exception ex) {
            }
        }
        return re;
    }

    protected void writeString(String val){
        byte[] bytes = null;
        if (val != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                bytes = val.getBytes(StandardCharsets.UTF_8);
            } else {
                try {
                    bytes = val.getBytes("UTF-8");
                } catch (Exception ex) {
                }
            }
            if (bytes != null) {
                // the length is one unsigned byte: a longer string is cut to 255 bytes
                bytes = Arrays.copyOf(bytes, Math.min(bytes.length, 255));
                writeByte((byte) bytes.length);
                if (bytes.length != 0) {
                    put(bytes);
                }
                return;
            }
        }
        // A null string, or one that could not be encoded, is written as a single zero length
        // byte, which readString reads back as empty.
        writeByte(((byte) 0));
    }
}
