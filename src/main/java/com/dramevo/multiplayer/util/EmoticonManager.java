/*
 * Builds the emotion list once by scanning the generated drawable ids with reflection, then
 * returns that same list on every later call.
 */
package com.dramevo.multiplayer.util;

import com.cd.minecraft.mclauncher.R;
import com.dramevo.multiplayer.data.entity.Emotion;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat emotions: each drawable named "blockman_*", in name order. The name is what an emotion
 * message carries; cf.EmotionResolver turns it back into the drawable.
 */
public class EmoticonManager {

    private static List<Emotion> emotions;

    /**
     * Synchronized so two first callers cannot both build the list; all callers share the returned
     * list.
     */
    public static synchronized List<Emotion> getEmotions() {
        if (emotions == null) {
            List<Emotion> found = new ArrayList<Emotion>();
            // getFields returns the public static ids of R.drawable; getInt(null) reads a static
            // field's value, which is the resource id.
            for (Field field : R.drawable.class.getFields()) {
                if (field.getName().startsWith("blockman_")) {
                    try {
                        found.add(new Emotion(field.getName(), field.getInt(null)));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Sorted because getFields gives no set order; name order keeps the emotion grid the
            // same from one build to the next.
            java.util.Collections.sort(found, new java.util.Comparator<Emotion>() {
                @Override
                public int compare(Emotion a, Emotion b) {
                    return a.getName().compareTo(b.getName());
                }
            });
            emotions = found;
        }
        return emotions;
    }
}
