/*
 * Wraps one page of texture packs in a list created with the object; TextureLoader fills it by
 * adding to what the getter returns.
 */
package com.cd.minecraft.mclauncher.entity;

import com.cd.minecraft.mclauncher.dao.TextureItems;

import java.util.ArrayList;
import java.util.List;

/**
 * The texture packs a texture screen shows. The list is never null: the screen hands it to its
 * adapter and then clears and refills it in place.
 */
public class SkinTextureEntity {
    private List<TextureItems> textures = new ArrayList<TextureItems>();

    public List<TextureItems> getTextures() {
        return textures;
    }
}
