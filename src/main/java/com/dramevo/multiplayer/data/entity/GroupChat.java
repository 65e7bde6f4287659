/*
 * A group record with a setter for every field and a getter for all but isDefault. groupMember and
 * tags are stored and returned as given, not copied, and are null until set.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.models.Friend;
import java.util.List;

/**
 * A group chat with its members and settings; default marks the app's own placeholder group.
 */
public class GroupChat {
    private String groupId;
    private String groupName;
    private List<Friend> groupMember;
    private List<String> tags;
    /**
     * Not checked against the size of groupMember here.
     */
    private int maxNum;
    /**
     * A long, the same type as AccountCenter.getUserId, so ownership can be tested by comparing
     * the two.
     */
    private long groupOwnerId;
    private boolean notDisturb;
    private boolean searchable;
    private boolean isDefault;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<Friend> getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(List<Friend> groupMember) {
        this.groupMember = groupMember;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public long getGroupOwnerId() {
        return groupOwnerId;
    }

    public void setGroupOwnerId(long groupOwnerId) {
        this.groupOwnerId = groupOwnerId;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
