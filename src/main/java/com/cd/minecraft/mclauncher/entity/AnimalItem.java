/*
 * Pairs an entity type with the label shown for it and a checked flag, so a list can record which
 * types were picked.
 */
package com.cd.minecraft.mclauncher.entity;

import net.zhuoweizhang.pocketinveditor.entity.EntityType;

/**
 * An entity type offered for adding to the world, with its name and selection state.
 */
public class AnimalItem {
    private EntityType entityType;
    private String name;
    /**
     * Starts false, so a new item is unpicked until setChecked is called.
     */
    private boolean checked;

    public AnimalItem(EntityType entityType, String name) {
        this.entityType = entityType;
        this.name = name;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
