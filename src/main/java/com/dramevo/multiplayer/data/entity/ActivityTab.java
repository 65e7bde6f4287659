/*
 * With no setters or constructor, the fields can only be filled by reflection, such as a JSON
 * parser.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * An activity page tab: its title and the page address.
 */
public class ActivityTab {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
