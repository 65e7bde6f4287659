/*
 * Holds six Charset constants, looked up by name once when the class loads: a is US-ASCII, b is
 * ISO-8859-1, c is UTF-8, d is UTF-16BE, e is UTF-16LE and f is UTF-16. Only c lacks the
 * GwtIncompatible mark. The private constructor blocks instances.
 */
package com.google.common.base;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;

import java.nio.charset.Charset;

@GwtCompatible(emulated = true)
public final class c_2 {

    @GwtIncompatible("Non-UTF-8 Charset")
    public static final Charset a = Charset.forName("US-ASCII");

    @GwtIncompatible("Non-UTF-8 Charset")
    public static final Charset b = Charset.forName("ISO-8859-1");

    public static final Charset c = Charset.forName("UTF-8");

    @GwtIncompatible("Non-UTF-8 Charset")
    public static final Charset d = Charset.forName("UTF-16BE");

    @GwtIncompatible("Non-UTF-8 Charset")
    public static final Charset e = Charset.forName("UTF-16LE");

    @GwtIncompatible("Non-UTF-8 Charset")
    public static final Charset f = Charset.forName("UTF-16");

    private c_2() {
    }

}
