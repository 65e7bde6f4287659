/*
 * Carries the caller's own rank entry, the rank list and a timeLeft count as one result; the
 * fields have no defaults, so myRank and rankList stay null until set.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class GiftRanksResponse {
    private GiftRanks myRank;
    private List<GiftRanks> rankList;
    private long timeLeft;

    public GiftRanks getMyRank() {
        return myRank;
    }

    public void setMyRank(GiftRanks myRank) {
        this.myRank = myRank;
    }

    public List<GiftRanks> getRankList() {
        return rankList;
    }

    public void setRankList(List<GiftRanks> rankList) {
        this.rankList = rankList;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }
}
