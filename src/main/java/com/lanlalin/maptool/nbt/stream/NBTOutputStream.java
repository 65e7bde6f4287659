/*
 * Writes binary values to a wrapped stream as a DataOutput, with the same byte-order handling as
 * NBTInputStream. When the order is little-endian, multi-byte numbers are byte-reversed before the
 * big-endian DataOutputStream writes them. The writeL methods reverse unconditionally, so their
 * output is little-endian whatever order was chosen. Floats and doubles pass through the integer
 * writers as raw bit patterns.
 */
package com.lanlalin.maptool.nbt.stream;

import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class NBTOutputStream implements DataOutput,AutoCloseable {
    private final DataOutputStream stream;
    private final ByteOrder endianness;
    public NBTOutputStream(OutputStream stream){
        this(stream,ByteOrder.BIG_ENDIAN);
    }
    public NBTOutputStream(OutputStream stream, ByteOrder endianness){
        // An existing DataOutputStream is reused instead of wrapped again, and close closes
        // whichever stream is held.
        this.stream=(stream instanceof DataOutputStream)? ((DataOutputStream) stream) : (new DataOutputStream(stream));
        this.endianness=endianness;
    }
    public ByteOrder getEndianness() {
        return this.endianness;
    }
    @Override
    public void write(byte[] b) throws IOException {
        this.stream.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        this.stream.write(b, off, len);
    }

    @Override
    public void write(int b) throws IOException {
        this.stream.write(b);
    }

    @Override
    public void writeBoolean(boolean v) throws IOException {
        this.stream.writeBoolean(v);
    }

    @Override
    public void writeByte(int v) throws IOException {
        this.stream.writeByte(v);
    }
    @Override
    public void writeShort(int v) throws IOException {
        // Example: 0x1234 reverses to 0x34120000, and shifting by 16 leaves 0x3412, whose low two
        // bytes are written as 0x34 then 0x12.
        v=(this.endianness==ByteOrder.LITTLE_ENDIAN)? Integer.reverseBytes(v)>>16 : v;

        this.stream.writeShort(v);
    }
    @Override
    public void writeChar(int v) throws IOException {
        // The char cast keeps only the low 16 bits before they are swapped.
        v=(this.endianness==ByteOrder.LITTLE_ENDIAN)? Character.reverseBytes((char) v) : v;

        this.stream.writeChar(v);
    }
    @Override
    public void writeInt(int v) throws IOException {
        v=(this.endianness==ByteOrder.LITTLE_ENDIAN)? Integer.reverseBytes(v) : v;

        this.stream.writeInt(v);
    }
    /**
     * Always writes little-endian, whatever the configured byte order.
     */
    public void writeLInt(int v) throws IOException {
        v=Integer.reverseBytes(v);
        this.stream.writeInt(v);
    }

    @Override
    public void writeLong(long v) throws IOException {
        v=(this.endianness==ByteOrder.LITTLE_ENDIAN)? Long.reverseBytes(v) : v;
        this.stream.writeLong(v);
    }
    public void writeLLong(long v) throws IOException {
        v=Long.reverseBytes(v);
        this.stream.writeLong(v);
    }
    @Override
    public void writeFloat(float v) throws IOException {
        // The float's bits follow the configured order, while writeLFloat always writes them
        // little-endian.
        this.writeInt(Float.floatToIntBits(v));
    }
    public void writeLFloat(float v) throws IOException {
        this.writeLInt(Float.floatToIntBits(v));
    }
    @Override
    public void writeDouble(double v) throws IOException {
        this.writeLong(Double.doubleToLongBits(v));
    }
    public void writeLDouble(double v) throws IOException {
        this.writeLLong(Double.doubleToLongBits(v));
    }
    @Override
    public void writeBytes(String s) throws IOException {
        this.stream.writeBytes(s);
    }
    @Override
    public void writeChars(String s) throws IOException {
        this.stream.writeChars(s);
    }

    @Override
    public void writeUTF(String s) throws IOException {
        byte[] data=s.getBytes(StandardCharsets.UTF_8);

        // The length prefix goes through writeShort, so it follows the byte order and can be read
        // back by readUTF with the same order; the bytes are standard UTF-8.
        this.writeShort(data.length);
        this.stream.write(data);
    }
    public void writeString160(String value){
        this.writeByteArray160(value.getBytes(StandardCharsets.UTF_8));
    }
    public void writeByteArray160(byte[] value){
    }
    public void writeSignInt160(int value){

    }
    public void writeUnSignInt160(int value){

    }
    public void writeSignLong160(long value){

    }
    public void writeUnSignLong160(long value){

    }

    @Override
    public void close() throws IOException {
        this.stream.close();
    }
}
