package com.google.common.base;

import java.nio.charset.Charset;

/**
 * Six charsets every Java platform must support, so forName here cannot fail.
 */
@bl.b_2(b = true)
public final class c_2 {

    @bl.c_2(a = "Non-UTF-8 Charset")
    public static final Charset a = Charset.forName("US-ASCII");

    @bl.c_2(a = "Non-UTF-8 Charset")
    public static final Charset b = Charset.forName("ISO-8859-1");

    public static final Charset c = Charset.forName("UTF-8");

    @bl.c_2(a = "Non-UTF-8 Charset")
    public static final Charset d = Charset.forName("UTF-16BE");

    @bl.c_2(a = "Non-UTF-8 Charset")
    public static final Charset e = Charset.forName("UTF-16LE");

    /**
     * Encodes big-endian with a leading byte order mark.
     */
    @bl.c_2(a = "Non-UTF-8 Charset")
    public static final Charset f = Charset.forName("UTF-16");

    private c_2() {
    }

}
