/*
 * Reads binary values from a wrapped stream as a DataInput whose multi-byte numbers follow a
 * chosen byte order, big-endian by default. Each number is read big-endian by the inner
 * DataInputStream and byte-reversed when the order is little-endian. Floats and doubles go through
 * the integer readers, so they follow the same order. The methods ending in 160 decode base-128
 * variable-length integers, seven bits per byte with the high bit meaning more bytes follow, and
 * build length-prefixed byte arrays and UTF-8 strings on top of them. They print read errors
 * instead of throwing them.
 */
package com.lanlalin.maptool.nbt.stream;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class NBTInputStream implements DataInput,AutoCloseable {
    private final DataInputStream stream;

    /**
     * Set once at construction, it affects only the multi-byte readers, not single bytes, booleans
     * or readLine.
     */
    private final ByteOrder endianness;

    public NBTInputStream(InputStream stream){
        this(stream, ByteOrder.BIG_ENDIAN);
    }
    public NBTInputStream(InputStream stream, ByteOrder endianness){
        // An existing DataInputStream is reused instead of wrapped again, and close closes
        // whichever stream is held.
        this.stream=(stream instanceof DataInputStream)? ((DataInputStream) stream) : (new DataInputStream(stream));
        this.endianness=endianness;
    }
    public ByteOrder getEndianness() {
        return this.endianness;
    }
    @Override
    public void readFully(byte[] b) throws IOException {
        this.stream.readFully(b);
    }

    @Override
    public void readFully(byte[] b, int offset, int length) throws IOException {
        this.stream.readFully(b, offset, length);
    }

    @Override
    public int skipBytes(int n) throws IOException {
        return this.stream.skipBytes(n);
    }

    @Override
    public boolean readBoolean() throws IOException {
        return this.stream.readBoolean();
    }

    @Override
    public byte readByte() throws IOException {
        return this.stream.readByte();
    }

    @Override
    public int readUnsignedByte() throws IOException {
        return this.stream.readUnsignedByte();
    }

    @Override
    public short readShort() throws IOException {
        short value=this.stream.readShort();

        return (this.endianness==ByteOrder.LITTLE_ENDIAN)? Short.reverseBytes(value) : value;
    }

    @Override
    public int readUnsignedShort() throws IOException {
        int value=this.stream.readUnsignedShort();

        // Little-endian example: the bytes 0x34 0x12 read big-endian as 0x3412, reverseBytes gives
        // 0x12340000, and the unsigned shift by 16 leaves 0x1234 with no sign extension.
        return (this.endianness==ByteOrder.LITTLE_ENDIAN)? Integer.reverseBytes(value)>>>16 : value;
    }

    @Override
    public char readChar() throws IOException {
        char value=this.stream.readChar();

        return (this.endianness==ByteOrder.LITTLE_ENDIAN)? Character.reverseBytes(value) : value;
    }

    @Override
    public int readInt() throws IOException {
        int value=this.stream.readInt();

        return (this.endianness==ByteOrder.LITTLE_ENDIAN)? Integer.reverseBytes(value) : value;
    }

    @Override
    public long readLong() throws IOException {
        long value=this.stream.readLong();

        return (this.endianness==ByteOrder.LITTLE_ENDIAN)? Long.reverseBytes(value) : value;
    }
    @Override
    public float readFloat() throws IOException {
        // Going through readInt makes the float's bit pattern follow the configured byte order.
        return Float.intBitsToFloat(this.readInt());
    }

    @Override
    public double readDouble() throws IOException {
        return Double.longBitsToDouble(this.readLong());
    }

    @Override
    @Deprecated
    public String readLine() throws IOException {
        return this.stream.readLine();
    }

    @Override
    public String readUTF() throws IOException {
        // The two-byte length prefix follows the configured byte order, and the content is decoded
        // as standard UTF-8.
        int length=this.readUnsignedShort();

        byte[] buffer=new byte[length];
        this.stream.read(buffer);

        return new String(buffer, StandardCharsets.UTF_8);
    }

    public int available() throws IOException{
        return this.stream.available();
    }
    public String readString160(){
        return new String(readByteArray160(),StandardCharsets.UTF_8);
    }
    public byte[] readByteArray160() {
        // A length whose top bit is set decodes as negative; that case is reported and an empty
        // array is returned.
        int length=this.readUnSignInt160();
        if (length<0) {
            new IOException("Invalid byte array length: "+length).printStackTrace();
            return new byte[0];
        }
        // The copy buffer is capped at 8192 bytes, so a large length prefix does not allocate its
        // full size up front, and the output buffer grows as data arrives.
        int chunkSize=Math.min(length, 8192);
        ByteArrayOutputStream value=new ByteArrayOutputStream(chunkSize);
        byte[] chunk=new byte[chunkSize];
        int remaining=length;
        try {
            while (remaining>0) {
                int read=this.stream.read(chunk, 0, Math.min(remaining, chunk.length));
                if (read<0) {
                    throw new EOFException();
                }
                value.write(chunk, 0, read);
                remaining-=read;
            }
        } catch (IOException e) {
            // An early end of stream lands here: the trace is printed and the bytes gathered so
            // far are returned, fewer than the declared length.
            e.printStackTrace();
        }
        return value.toByteArray();
    }
    public int readSignInt160() {
        byte current = 0;
        int result = 0;
        int shift = 0;
        int bits;
        do {
            try {
                current = this.readByte();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed read counts as a zero byte, and its clear high bit ends the loop.
                current = 0;
            }
            // Each byte adds its low seven bits at the next seven-bit position, least significant
            // group first.
            bits = current & 127;
            result |= bits << shift;
            shift += 7;
        } while ((current & 128) != 0);

        // Zigzag decoding: odd values become negative, so 3 gives -1 ^ 1 = -2 and 4 gives 2,
        // because the unsigned shift is applied before the XOR.
        return (result & 1) != 0 ? -1 ^ result >>> 1 : result >>> 1;
    }
    public int readUnSignInt160() {
        byte current = 0;
        int result = 0;
        int shift = 0;
        int bits;
        do {
            try {
                current = this.readByte();
            } catch (IOException e) {
                e.printStackTrace();
                current = 0;
            }
            bits = current & 127;
            result |= bits << shift;
            shift += 7;
        } while ((current & 128) != 0);

        // Example: the bytes 0xAC 0x02 give 0x2C = 44, plus 2 << 7 = 256, for 300.
        return result;
    }
    public long readSignLong160() {
        byte current = 0;
        int sign,bits;
        int high = 0,low = 0;
        int shift = 0;
        do {
            try {
                current = this.readByte();
            } catch (IOException e) {
                e.printStackTrace();
                current = 0;
            }
            bits = current & 127;

            high |= bits >>> 32-shift;
            low |= bits << shift;
            shift += 7;
        } while ((current & 128)!=0);

        sign = (low & 1) != 0 ? -1 :0;
        shift=low >>> 1 ^ sign;
        high=high>>>1 ^ sign;
        return 0L;
    }
    public long readUnSignLong160() {
        byte current;
        // The value is built in two 32-bit halves, low for bits 0 to 31 and high for bits 32 and
        // up.
        int bits,shift=0,high=0,low=0;
        current = 0;
        do {
            try {
                current = this.readByte();
            } catch (IOException e1) {
                e1.printStackTrace();
                current = 0;
            }
            bits = current & 127;
            // A group that straddles bit 32 is split, so at shift 28 the group 0x7F puts
            // 0xF0000000 into low and 0x7 into high; from shift 35 on, groups go only into high.
            if (shift < 32) {
                low |= bits << shift;
                // bits past the low word carry into the high word
                if (shift > 0) {
                    high |= bits >>> (32 - shift);
                }
            } else {
                high |= bits << (shift - 32);
            }
            shift += 7;
        } while ((current & 128)!=0);
        // Masking low stops its sign bit from spreading into the upper 32 bits.
        return ((long) high<<32) | (low & 0xFFFFFFFFL);
    }
    @Override
    public void close() throws IOException {
        this.stream.close();
    }
}
