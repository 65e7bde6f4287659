/*
 * Exposes ByteArrayOutputStream's own buf array; only its first size() bytes hold written data.
 */
package com.prinedex.patch.map;

import java.io.ByteArrayOutputStream;

public class MyOutputByteStream extends ByteArrayOutputStream{

    public MyOutputByteStream(int size) {
        super(size);
    }

    public MyOutputByteStream(long size) {
        super((int) size);
    }

    public byte[] getBuffer(){
        return buf;
    }
}
