/*
 * Holds one texture pack row: a Long id and five strings, with no checks in the constructors or
 * setters. TextureItemsDao fills it through the six-argument constructor and reads it through the
 * getters.
 */
package com.cd.minecraft.mclauncher.dao;

/**
 * Plain texture pack record; id is a Long so null means not yet stored.
 */
public class TextureItems {

    private Long id;
    /**
     * Must be set before TextureItemsDao saves the object, since TEXTURE_NAME is NOT NULL and is
     * bound without a null check.
     */
    private String textureName;
    private String textureDesc;
    private String textureauthor;
    private String textureFile;
    private String textureIcon;

    public TextureItems() {
    }

    public TextureItems(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the TEXTURE_ITEMS column order that TextureItemsDao.readEntity passes
     * in.
     */
    public TextureItems(Long id, String textureName, String textureDesc, String textureauthor, String textureFile, String textureIcon) {
        this.id = id;
        this.textureName = textureName;
        this.textureDesc = textureDesc;
        this.textureauthor = textureauthor;
        this.textureFile = textureFile;
        this.textureIcon = textureIcon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        // TextureItemsDao calls this with the new row id after an insert.
        this.id = id;
    }

    public String getTextureName() {
        return textureName;
    }

    public void setTextureName(String textureName) {
        this.textureName = textureName;
    }

    public String getTextureDesc() {
        return textureDesc;
    }

    public void setTextureDesc(String textureDesc) {
        this.textureDesc = textureDesc;
    }

    public String getTextureauthor() {
        return textureauthor;
    }

    public void setTextureauthor(String textureauthor) {
        this.textureauthor = textureauthor;
    }

    public String getTextureFile() {
        return textureFile;
    }

    public void setTextureFile(String textureFile) {
        this.textureFile = textureFile;
    }

    public String getTextureIcon() {
        return textureIcon;
    }

    public void setTextureIcon(String textureIcon) {
        this.textureIcon = textureIcon;
    }

}
