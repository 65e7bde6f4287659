/*
 * Extends Animal with a sub-id; clone builds a new PackItem through setters, copying subId, icon,
 * name, typeId and entity.
 */
package com.dramevo.minecraft.mcfloat.entity;

public class PackItem extends Animal {
	public int getSubId() {
		return subId;
	}

	public void setSubId(int subId) {
		this.subId = subId;
	}

	private int subId;

	@Override
	public PackItem clone() {
		PackItem ret = new PackItem();
		ret.setSubId(this.getSubId());
		ret.setIcon(this.getIcon());
		ret.setName(this.getName());
		ret.setTypeId(this.getTypeId());
		ret.setEntity(this.getEntity());
		return ret;
	}
}
