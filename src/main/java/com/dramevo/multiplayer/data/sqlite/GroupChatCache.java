/*
 * Holds one group chat's cached values as plain fields, with a getter and setter for each. It has
 * a no-argument constructor and a full constructor that takes every field in declaration order.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Group chat row in GROUP_CHAT_CACHE; members and tags are JSON text and the key is the number in the group id.
 */
public class GroupChatCache {

    /**
     * A boxed Long, so null can stand for a row with no key yet. With the empty constructor, the
     * other numeric and boolean fields start at 0 or false.
     */
    private Long id;
    private int maxNum;
    private long groupOwnerId;
    /**
     * Kept as raw text; nothing here parses or checks its content.
     */
    private String tags;
    private String groupId;
    private String groupName;
    /**
     * Also raw text, stored and returned unchanged.
     */
    private String groupMember;
    private boolean notDisturb;
    private boolean searchable;

    public GroupChatCache() {
    }

    public GroupChatCache(Long id, int maxNum, long groupOwnerId, String tags, String groupId, String groupName, String groupMember, boolean notDisturb, boolean searchable) {
        this.id = id;
        this.maxNum = maxNum;
        this.groupOwnerId = groupOwnerId;
        this.tags = tags;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupMember = groupMember;
        this.notDisturb = notDisturb;
        this.searchable = searchable;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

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

    public String getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(String groupMember) {
        this.groupMember = groupMember;
    }

    /**
     * Boolean getters use the get prefix rather than is, and code that reaches these fields by
     * accessor name has to follow that.
     */
    public boolean getNotDisturb() {
        return notDisturb;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    public boolean getSearchable() {
        return searchable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

}
