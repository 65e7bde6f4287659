/*
 * Holds a list of RealmsRank entries, a separate myRank entry and a timeLeft value.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class RankResponse {
    private List<RealmsRank> rankList;
    /**
     * A separate object rather than an index into rankList, so it need not equal any list entry.
     */
    private RealmsRank myRank;
    private long timeLeft;

    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public RealmsRank getMyRank() {
        return myRank;
    }

    public void setMyRank(RealmsRank myRank) {
        this.myRank = myRank;
    }

    public List<RealmsRank> getRankList() {
        return rankList;
    }

    public void setRankList(List<RealmsRank> rankList) {
        this.rankList = rankList;
    }
}
