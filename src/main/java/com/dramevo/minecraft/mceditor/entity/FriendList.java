/*
 * Carries one page of friends with its page number and the total page count; it has no setters, so
 * callers only read what it holds.
 */
package com.dramevo.minecraft.mceditor.entity;

import com.dramevo.multiplayer.models.Friend;
import java.util.List;

/**
 * A page of the friend list.
 */
public class FriendList {
    private List<Friend> responseList;
    private int pageNo;
    private int totalPage;

    public List<Friend> getResponseList() {
        return responseList;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
