/*
 * Holds one script plugin row as a plain mutable object; ScriptItemsDao builds it from a cursor
 * with the full constructor and reads it back through the getters when binding an insert or
 * update.
 */
package com.cd.minecraft.mclauncher.dao;

public class ScriptItems {
    /**
     * Null until the row is inserted; ScriptItemsDao leaves _id unbound for a null id so SQLite
     * picks one, then writes the new row id back through setId.
     */
    private Long id;
    /**
     * Must not be null when saved: the PLUGIN_NAME column is NOT NULL and the DAO binds this value
     * with no null check.
     */
    private String pluginName;
    private String pluginDesc;
    private String pluginauthor;
    private String pluginJsFile;
    private String pluginIcon;
    private String pluginRes;


    public ScriptItems() {
    }

    public ScriptItems(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the column order of SCRIPT_ITEMS, which readEntity relies on when it
     * passes cursor values by position.
     */
    public ScriptItems(Long id, String pluginName, String pluginDesc, String pluginauthor, String pluginJsFile, String pluginIcon, String pluginRes) {
        this.id = id;
        this.pluginName = pluginName;
        this.pluginDesc = pluginDesc;
        this.pluginauthor = pluginauthor;
        this.pluginJsFile = pluginJsFile;
        this.pluginIcon = pluginIcon;
        this.pluginRes = pluginRes;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPluginName() {
        return this.pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getPluginDesc() {
        return this.pluginDesc;
    }

    public void setPluginDesc(String pluginDesc) {
        this.pluginDesc = pluginDesc;
    }

    public String getPluginauthor() {
        return this.pluginauthor;
    }

    public void setPluginauthor(String pluginauthor) {
        this.pluginauthor = pluginauthor;
    }

    public String getPluginJsFile() {
        return this.pluginJsFile;
    }

    public void setPluginJsFile(String pluginJsFile) {
        this.pluginJsFile = pluginJsFile;
    }

    public String getPluginIcon() {
        return this.pluginIcon;
    }

    public void setPluginIcon(String pluginIcon) {
        this.pluginIcon = pluginIcon;
    }

    public String getPluginRes() {
        return this.pluginRes;
    }

    public void setPluginRes(String pluginRes) {
        this.pluginRes = pluginRes;
    }

}
