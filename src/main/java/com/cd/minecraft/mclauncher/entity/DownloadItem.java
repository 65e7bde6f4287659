/*
 * Describes one local folder for a selectable list: its name, the File it stands for, and whether
 * it is ticked.
 */
package com.cd.minecraft.mclauncher.entity;

import java.io.File;

/**
 * A local world or pack folder in a management list, with its selection state.
 */
public class DownloadItem {
    /**
     * Defaults to false, so every folder starts unselected.
     */
    private boolean check;
    private String itemName;
    private long size;
    private String path;
    private File fileItem;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public File getFileItem() {
        return fileItem;
    }

    public void setFileItem(File fileItem) {
        this.fileItem = fileItem;
    }
}
