/*
 * Presents a name and its items as one flat sequence, with the name at position 0 and the items
 * after it.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.ArrayList;
import java.util.List;

public class Group<T> {
    private String groupName;
    private List<T> groupItem;
    
    public Group(String groupName) {
        this.groupItem = new ArrayList<>();
        this.groupName = groupName;
    }
    
    public String getGroupName() {
        return groupName;
    }
    
    public void addItem(T item) {
        groupItem.add(item);
    }
    
    public void addAll(List<T> items) {
        groupItem.addAll(items);
    }
    
    /**
     * Returns Object because slot 0 is the String name. Two items give a count of 3, and
     * getItem(2) returns the second item.
     */
    public Object getItem(int index) {
        return index == 0 ? groupName : groupItem.get(index - 1);
    }
    
    public int getItemCount() {
        return groupItem.size() + 1;
    }
}
