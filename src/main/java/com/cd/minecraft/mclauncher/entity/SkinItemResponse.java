/*
 * Server reply listing skins; SkinLoader stores each skins entry when the skin table holds no
 * rows.
 */
package com.cd.minecraft.mclauncher.entity;

import com.cd.minecraft.mclauncher.dao.SkinItems;

import java.util.List;

/**
 * The skin list, under "skins".
 */
public class SkinItemResponse {
    private List<SkinItems> skins;

    public List<SkinItems> getSkins() {
        return skins;
    }
}
