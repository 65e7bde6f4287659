package net.zhuoweizhang.pocketinveditor.material.icon;

import android.graphics.Bitmap;

import net.zhuoweizhang.pocketinveditor.material.MaterialKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of the world-editing library: the icons of the materials, by id and damage. The
 * library cut them from the game's item atlas, which is not here, so the map stays empty and
 * the lists show names alone.
 */
public class MaterialIcon {
    public static final Map<MaterialKey, MaterialIcon> icons = new HashMap<MaterialKey, MaterialIcon>();

    public Bitmap bitmap;
}
