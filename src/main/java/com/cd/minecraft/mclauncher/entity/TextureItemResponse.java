/*
 * Server reply listing texture packs; TextureLoader stores each textures entry when the texture
 * table is empty.
 */
package com.cd.minecraft.mclauncher.entity;

import com.cd.minecraft.mclauncher.dao.TextureItems;

import java.util.List;

/**
 * The texture pack list, under "textures".
 */
public class TextureItemResponse {
    private List<TextureItems> textures;

    public List<TextureItems> getTextures() {
        return textures;
    }
}
