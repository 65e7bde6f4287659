/*
 * Holds one honor group: its ids, type, count, localized name and the Honor items inside it.
 * getGroupName finds its value in langMap in the same way as Honor.getName, but reads
 * Lang.getGroupName. getItem creates an empty list on first use. The constructor takes no items,
 * so they arrive through setItem or by adding to the list getItem returns.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HonorWall {
    private int groupId;

    private int type;

    private String groupName;

    private long dbId;
    
    /**
     * Stored exactly as given and not worked out from the item list, so it can differ from the
     * size of item.
     */
    private int honorNum;

    private Map<String, Lang> langMap;

    private List<Honor> item;

    public HonorWall(long dbId, int groupId, int type, int honorNum, String groupName, Map<String, Lang> langMap) {
        this.dbId = dbId;
        this.groupId = groupId;
        this.type = type;
        this.honorNum = honorNum;
        this.groupName = groupName;
        this.langMap = langMap;
    }
    
    public HonorWall() {}
    
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Takes the current-language entry, then "en_US", and caches the group name. Once set, the
     * name no longer follows a language change. With no matching entry it returns null and tries
     * again on the next call.
     */
    public String getGroupName() {
        if (langMap != null && groupName == null) {
            Lang lang = langMap.get(ToastUtils2.getLanguage());
            if (lang == null) {
                lang = langMap.get("en_US");
            }
            if (lang != null) {
                this.groupName = lang.getGroupName();
            }
        }
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getHonorNum() {
        return honorNum;
    }

    public void setHonorNum(int honorNum) {
        this.honorNum = honorNum;
    }

    public List<Honor> getItem() {
        if(item == null){item = new ArrayList<>();}
        return item;
    }
    
    public void setItem(List<Honor> item) {
        this.item = item;
    }

    public int getGroupId() {
        return groupId;
    }
    
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
    
    public Map<String, Lang> getLangMap() {
        return langMap;
    }
    
    public void setLangMap(Map<String, Lang> langMap) {
        this.langMap = langMap;
    }
    
    public long getDbId() {
        return dbId;
    }
    
    public void setDbId(long dbId) {
        this.dbId = dbId;
    }
}
