/*
 * Maps each of the eight primitive class objects to that type's default value: false, '\0' or
 * zero. The map is filled once in the static block and then wrapped so it cannot be changed.
 * a(Class) looks the class up and returns null for any other class, including wrapper types such
 * as Integer.class and void.class. It throws NullPointerException when given null.
 */
package com.google.common.base;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

@CheckReturnValue
public final class d_2 {

    private d_2() {
    }

    /**
     * Read-only view assigned after the static block has inserted all eight entries.
     */
    private static final Map<Class<?>, Object> a;

    /**
     * The shared type parameter T ties each value to its class token, so boolean.class can only be
     * paired with a Boolean value.
     */
    private static <T> void a(Map<Class<?>, Object> map, Class<T> type, T val) {
        map.put(type, val);
    }

    static {
        HashMap<Class<?>, Object> result = new HashMap<Class<?>, Object>();
        a(result, boolean.class, false);
        a(result, char.class, '\0');
        a(result, byte.class, (byte) 0);
        a(result, short.class, (short) 0);
        a(result, int.class, 0);
        a(result, long.class, 0L);
        a(result, float.class, 0f);
        a(result, double.class, 0d);
        a = Collections.unmodifiableMap(result);
    }

    @Nullable
    public static <T> T a(Class<T> type) {
        // checkNotNull rejects null before the lookup. The unchecked cast matches what was stored,
        // because every entry went through the typed helper.
        return (T) a.get(Preconditions.checkNotNull(type));
    }

}
