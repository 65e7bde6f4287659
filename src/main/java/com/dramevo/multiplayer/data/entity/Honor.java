/*
 * Holds one honor's ids, icons, display flags and a per-language map of Lang entries. getName
 * looks up the name in langMap and caches it the first time it is read while no name is set. The
 * full constructor fills every field, and the empty one leaves all fields at their defaults for
 * the setters. The pairs isDisplay and getDisplay, isSpecial and getIsSpecial, and setSpecial and
 * setIsSpecial each reach the same field.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.util.ToastUtils2;

import java.util.Map;

public class Honor {
    private int num;

    //成就id
    private String id;
    //成就ico
    private String icon;
    private String name;
    //特殊成就图标
    private String specialIcon;
    //是否特殊成就
    private boolean isSpecial;
    private Map<String, Lang> langMap;
    private boolean display;
    private long groupId;
    private long dbId;
    
    /**
     * The argument order differs from the field order: dbId and groupId come first, display comes
     * before isSpecial, and langMap is last.
     */
    public Honor(long dbId, long groupId, int num, String id, String icon, String name, String specialIcon, boolean display, boolean isSpecial, Map<String, Lang> langMap) {
        this.dbId = dbId;
        this.groupId = groupId;
        this.num = num;
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.specialIcon = specialIcon;
        this.display = display;
        this.isSpecial = isSpecial;
        this.langMap = langMap;
    }
    
    public Honor() {}
    
    public int getNum() {
        return num;
    }
    
    public void setNum(int num) {
        this.num = num;
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getIcon() {
        return icon;
    }
    
    public void setIcon(String icon) {
        this.icon = icon;
    }
    
    /**
     * When name is null and langMap exists, it takes the entry for ToastUtils2.getLanguage(),
     * falls back to the "en_US" entry, and stores that Lang's name. Because the result is cached,
     * a later language change keeps the first name. With neither key present it returns null and
     * tries again on the next call. setName(null) makes it look the name up again.
     */
    public String getName() {
        if (langMap != null && name == null) {
            Lang lang = langMap.get(ToastUtils2.getLanguage());
            if (lang == null) {
                lang = langMap.get("en_US");
            }
            if (lang != null) {
                this.name = lang.getName();
            }
        }
        
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getSpecialIcon() {
        return specialIcon;
    }
    
    public void setSpecialIcon(String specialIcon) {
        this.specialIcon = specialIcon;
    }
    
    public boolean isSpecial() {
        return isSpecial;
    }
    
    public void setSpecial(boolean special) {
        isSpecial = special;
    }
    
    public Map<String, Lang> getLangMap() {
        return langMap;
    }
    
    public void setLangMap(Map<String, Lang> langMap) {
        this.langMap = langMap;
    }
    
    public boolean isDisplay() {
        return display;
    }
    
    public void setDisplay(boolean display) {
        this.display = display;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public boolean getDisplay() {
        return display;
    }

    public boolean getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(boolean special) {
        isSpecial = special;
    }
    
    public long getDbId() {
        return dbId;
    }
    
    public void setDbId(long dbId) {
        this.dbId = dbId;
    }
}
