/*
 * Holds a mini game's introduction page: a title, a title image and its ordered sections, all
 * read-only.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

/**
 * Introduction page of a mini game.
 */
public class MiniGameIntroduction {
    private String title;
    private String titleImage;
    /**
     * Stays null unless it is filled in, because the class never creates the list itself.
     */
    private List<MiniGameIntroductionItem> items;

    public String getTitle() {
        return title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public List<MiniGameIntroductionItem> getItems() {
        return items;
    }
}
