/*
 * Holds one ranking list's display name and the sub title string that selects it.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A ranking list name and the sub title that selects it.
 */
public class RankingText {
    private String name;
    private String subTitle;

    public String getName() {
        return name;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
