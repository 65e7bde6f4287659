/*
 * Holds one skin's data as six nullable fields: a Long id plus name, description, author, file and
 * icon strings. It has no logic of its own. The no-argument, id-only and full constructors differ
 * only in how many fields start set, and every other field stays null until its setter runs.
 */
package com.cd.minecraft.mclauncher.dao;

public class SkinItems {

    private Long id;
    private String skinName;
    private String skinDesc;
    private String skinauthor;
    private String skinFile;
    private String skinIcon;

    public SkinItems() {
    }

    public SkinItems(Long id) {
        this.id = id;
    }

    /**
     * Arguments are stored in declaration order, so swapping two String arguments at a call site
     * still compiles but puts the values in the wrong fields.
     */
    public SkinItems(Long id, String skinName, String skinDesc, String skinauthor, String skinFile, String skinIcon) {
        this.id = id;
        this.skinName = skinName;
        this.skinDesc = skinDesc;
        this.skinauthor = skinauthor;
        this.skinFile = skinFile;
        this.skinIcon = skinIcon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public String getSkinDesc() {
        return skinDesc;
    }

    public void setSkinDesc(String skinDesc) {
        this.skinDesc = skinDesc;
    }

    public String getSkinauthor() {
        return skinauthor;
    }

    public void setSkinauthor(String skinauthor) {
        this.skinauthor = skinauthor;
    }

    public String getSkinFile() {
        return skinFile;
    }

    public void setSkinFile(String skinFile) {
        this.skinFile = skinFile;
    }

    public String getSkinIcon() {
        return skinIcon;
    }

    public void setSkinIcon(String skinIcon) {
        this.skinIcon = skinIcon;
    }

}
