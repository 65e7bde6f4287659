/*
 * All four values are ints, so the name, background and icon are held as numeric references rather
 * than as text or images. The single constructor requires all four values, and the setters can
 * replace any of them later without checks.
 */
package com.cd.minecraft.mclauncher.entity;

/**
 * home 快捷按钮 的实体类
 */

public class HomeAction {
    // 按钮的ID
    private int actionId;
    // 按钮的名称
    private int actionNameRes;
    //按钮的背景
    private int  actionBgDrawable;
    //按钮的图标
    private int  actionIcon;

    /**
     * Parameter order is id, name, background, icon; since all are int, swapping two arguments
     * compiles silently.
     */
    public HomeAction(int actionId, int actionNameRes, int actionBgDrawable , int actionIcon) {
        this.actionId = actionId;
        this.actionNameRes = actionNameRes;
        this.actionBgDrawable = actionBgDrawable;
        this.actionIcon = actionIcon;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getActionNameRes() {
        return actionNameRes;
    }

    public void setActionNameRes(int actionNameRes) {
        this.actionNameRes = actionNameRes;
    }

    public int getActionBgDrawable() {
        return actionBgDrawable;
    }

    public void setActionBgDrawable(int actionBgDrawable) {
        this.actionBgDrawable = actionBgDrawable;
    }

    public int getActionIcon() {
        return actionIcon;
    }

    public void setActionIcon(int actionIcon) {
        this.actionIcon = actionIcon;
    }
}
