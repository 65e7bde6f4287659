/*
 * Holds one mod record as a plain mutable object: a Long id plus name, description, author, file
 * and icon strings, set through the constructors or setters and read back through matching
 * getters.
 */
package com.cd.minecraft.mclauncher.dao;

public class ModItems {
    /**
     * Boxed so it can be null, which marks a record that has no id yet.
     */
    private Long id;

    private String modName;

    private String modDesc;

    private String modauthor;

    private String modFile;

    private String modIcon;

    public ModItems() {
    }

    public ModItems(Long id) {
        this.id = id;
    }

    /**
     * Takes every field in the order the fields are declared; nothing is checked, so null values
     * are kept as given.
     */
    public ModItems(Long id, String modName, String modDesc, String modauthor, String modFile, String modIcon) {
        this.id = id;
        this.modName = modName;
        this.modDesc = modDesc;
        this.modauthor = modauthor;
        this.modFile = modFile;
        this.modIcon = modIcon;
    }



    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getModName() {
        return this.modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    public String getModDesc() {
        return this.modDesc;
    }

    public void setModDesc(String modDesc) {
        this.modDesc = modDesc;
    }

    public String getModauthor() {
        return this.modauthor;
    }

    public void setModauthor(String modauthor) {
        this.modauthor = modauthor;
    }

    public String getModFile() {
        return this.modFile;
    }

    public void setModFile(String modFile) {
        this.modFile = modFile;
    }

    public String getModIcon() {
        return this.modIcon;
    }

    public void setModIcon(String modIcon) {
        this.modIcon = modIcon;
    }
}
