/*
 * Groups weekly honors, total honors and honor walls. Each getter creates and stores an empty list
 * when its field is null, so callers never get null and items they add stay in the result.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.ArrayList;
import java.util.List;

public class HonorResult {
    private List<Honor> weekHonor;
    public List<Honor> getWeekHonor() {
        if(weekHonor == null){weekHonor = new ArrayList<>();}
        return weekHonor;
    }
    /**
     * Passing null is allowed, and the next getWeekHonor call replaces it with a new empty list.
     */
    public void setWeekHonor(List<Honor> weekHonor) {
        this.weekHonor = weekHonor;
    }

    private List<Honor> totalHonor;
    public List<Honor> getTotalHonor() {
        if(totalHonor == null){totalHonor = new ArrayList<>();}
        return totalHonor;
    }
    public void setTotalHonor(List<Honor> totalHonor) {
        this.totalHonor = totalHonor;
    }

    private  List<HonorWall> honorWalls;
    public  List<HonorWall> getHonorWalls() {
        if(honorWalls == null){honorWalls = new ArrayList<>();}
        return honorWalls;
    }
    public void setHonorWalls( List<HonorWall> honorWalls) {
        this.honorWalls = honorWalls;
    }

}
