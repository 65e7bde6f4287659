/*
 * Holds a list of FriendCircle entries together with two counters, goodNum and circleNum.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class PersonalCircles {
    private int goodNum;
    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }
    private List<FriendCircle> friendCircles;
    /**
     * Stored on its own and never computed from friendCircles, so it can disagree with the list
     * size.
     */
    private int circleNum;
    public int getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(int circleNum) {
        this.circleNum = circleNum;
    }
    public List<FriendCircle> getFriendCircles() {
        return friendCircles;
    }

    public void setFriendCircles(List<FriendCircle> friendCircles) {
        this.friendCircles = friendCircles;
    }
}
