/*
 * Holds one group of ranking lists: a title, a type string and the named lists under it, all
 * read-only.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

/**
 * A group of ranking lists: its title, the ranking type it belongs to ("cult", "clan" or a game
 * type) and its lists.
 */
public class RankingGroup {
    private String title;
    /**
     * Kept as a plain string. The class does not check it against the values named above.
     */
    private String type;
    private List<RankingText> list;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<RankingText> getList() {
        return list;
    }
}
