/*
 * Holds one shop tab: its name and the ordered ids of the props it lists.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

/**
 * A tab of the props shop with the props it lists.
 */
public class PropsTab {
    private String tabName;
    /**
     * Holds id strings, not PropsItem objects, so each id must be matched to an item by its
     * propsId.
     */
    private List<String> propsIds;

    public String getTabName() {
        return tabName;
    }

    public List<String> getPropsIds() {
        return propsIds;
    }
}
