/*
 * Stand-in for RongCloud IMLib 2.x io.rong.common.ParcelUtils (the SDK is not served): writes and
 * reads nullable values to and from a Parcel, each behind a presence flag.
 */
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    private static final int NULL = 0;
    private static final int PRESENT = 1;

    public static void writeToParcel(Parcel out, String value) {
        out.writeInt(value == null ? NULL : PRESENT);
        if (value != null)
            out.writeString(value);
    }

    public static void writeToParcel(Parcel out, Long value) {
        out.writeInt(value == null ? NULL : PRESENT);
        if (value != null)
            out.writeLong(value);
    }

    public static void writeToParcel(Parcel out, Integer value) {
        out.writeInt(value == null ? NULL : PRESENT);
        if (value != null)
            out.writeInt(value);
    }

    public static <T extends Parcelable> void writeToParcel(Parcel out, T value) {
        out.writeInt(value == null ? NULL : PRESENT);
        if (value != null)
            out.writeParcelable(value, 0);
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readString() : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readLong() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readInt() : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() != PRESENT)
            return null;
        return cls.cast(in.readParcelable(cls.getClassLoader()));
    }
}
