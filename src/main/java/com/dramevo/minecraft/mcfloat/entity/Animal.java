/*
 * A plain bean for one entry of the animal list: its icon, name, numeric type id and entity
 * string, plus a clone that copies those four values into a new object.
 */
package com.dramevo.minecraft.mcfloat.entity;

/**
 * An animal or item the float panel can add to the inventory, from the raw JSON lists.
 */
public class Animal {
    private String icon;
    private String name;
    /**
     * The value FloatAnimalView passes to WorldMapHelper.addItenInventory for each selected entry.
     */
    private int typeId;
    private String entity;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    @Override
    public Animal clone() {
        Animal ret = new Animal();
        ret.setIcon(this.getIcon());
        ret.setName(this.getName());
        ret.setTypeId(this.getTypeId());
        ret.setEntity(this.getEntity());
        return ret;
    }
}
