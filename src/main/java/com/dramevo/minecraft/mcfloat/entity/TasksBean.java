/*
 * Plain data holder: a date string plus five independent boolean flags, named for one, three,
 * five, ten and twenty, each with its own getter and setter. No method here links the flags to the
 * date or to each other, and all flags start false until set.
 */
package com.dramevo.minecraft.mcfloat.entity;

public class TasksBean {

	/**
	 * Kept as an arbitrary string; nothing here parses or checks its format.
	 */
	private String date;
	private boolean onlineOneIsReceive;
	private boolean onlineThreeIsReceive;
	private boolean onlineFiveIsReceive;
	private boolean onlineTenIsReceive;
	private boolean onlineTwentyIsReceive;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean isOnlineOneIsReceive() {
		return onlineOneIsReceive;
	}

	public void setOnlineOneIsReceive(boolean onlineOneIsReceive) {
		this.onlineOneIsReceive = onlineOneIsReceive;
	}

	public boolean isOnlineThreeIsReceive() {
		return onlineThreeIsReceive;
	}

	public void setOnlineThreeIsReceive(boolean onlineThreeIsReceive) {
		this.onlineThreeIsReceive = onlineThreeIsReceive;
	}

	public boolean isOnlineFiveIsReceive() {
		return onlineFiveIsReceive;
	}

	public void setOnlineFiveIsReceive(boolean onlineFiveIsReceive) {
		this.onlineFiveIsReceive = onlineFiveIsReceive;
	}

	public boolean isOnlineTenIsReceive() {
		return onlineTenIsReceive;
	}

	public void setOnlineTenIsReceive(boolean onlineTenIsReceive) {
		this.onlineTenIsReceive = onlineTenIsReceive;
	}

	public boolean isOnlineTwentyIsReceive() {
		return onlineTwentyIsReceive;
	}

	public void setOnlineTwentyIsReceive(boolean onlineTwentyIsReceive) {
		this.onlineTwentyIsReceive = onlineTwentyIsReceive;
	}

}
