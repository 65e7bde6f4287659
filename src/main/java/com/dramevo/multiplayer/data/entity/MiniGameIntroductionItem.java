/*
 * Holds one titled section of a mini game's introduction, read-only through getters.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A section of a mini game's introduction.
 */
public class MiniGameIntroductionItem {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
