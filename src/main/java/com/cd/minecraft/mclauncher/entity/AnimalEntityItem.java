/*
 * Plain mutable holder with no logic: every field starts at its default (null, 0, false) and
 * changes only through its setter.
 */
package com.cd.minecraft.mclauncher.entity;

import net.zhuoweizhang.pocketinveditor.entity.EntityType;

/**
 * One row of the entity manager: an entity type, its shown name, how many the world holds and
 * whether the row is selected.
 */
public class AnimalEntityItem {
    private EntityType entityType;
    private String name;
    /**
     * An int with no range check, so setCount accepts negative values as given.
     */
    private int count;
    /**
     * Starts false, so a new row is unselected until setCheck(true).
     */
    private boolean check;

    public EntityType getEntityType() {
        return entityType;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
