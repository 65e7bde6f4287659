/*
 * Holds one float value, read and written through ValueTag's float case.
 */
package com.lanlalin.maptool.nbt.tag;

public class FloatTag extends ValueTag<Float> {
    public FloatTag(String name, float data) {
        super(TAG_FLOAT, name, data);
    }
}
