/*
 * BufferedInputStream whose protected buf array is returned directly, uncopied, so callers see the
 * buffered bytes.
 */
package com.prinedex.patch.map;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class MyBufferInput extends BufferedInputStream{

    public MyBufferInput(InputStream input) {
        super(input);
    }

    public int getBufferSize(){
        return buf.length;
    }

    public byte[] getBuffer(){
        return buf;
    }

}
