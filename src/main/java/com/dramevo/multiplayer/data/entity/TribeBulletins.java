/*
 * Pairs a tribe bulletin text with its list of comments. Both are returned as set, so either can
 * be null.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class TribeBulletins {
    private String bulletin;
    private List<TribeBulletinsComment> comments;

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public List<TribeBulletinsComment> getComments() {
        return comments;
    }

    public void setComments(List<TribeBulletinsComment> comments) {
        this.comments = comments;
    }
}
