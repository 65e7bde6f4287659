/*
 * Serializable result holding a level, a growth total and a DailyTask. When tasks is non-null,
 * Java serialization of this object needs DailyTask to be serializable too.
 */
package com.dramevo.multiplayer.models;

import java.io.Serializable;

public class TaskDone implements Serializable{

    private int level;
    private long growth;
    private DailyTask tasks;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getGrowth() {
        return growth;
    }

    public void setGrowth(long growth) {
        this.growth = growth;
    }

    public DailyTask getTasks() {
        return tasks;
    }

    public void setTasks(DailyTask tasks) {
        this.tasks = tasks;
    }
}
