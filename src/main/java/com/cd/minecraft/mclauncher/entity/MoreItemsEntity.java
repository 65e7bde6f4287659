/*
 * Describes one item with an int id, text, a divider flag, a tips string and an isAppNew flag. The
 * only constructor sets id, text and the divider flag, so sendTips starts null and isAppNew starts
 * false until their setters run. Because the class is Serializable, all five fields are written
 * when an instance is serialized.
 */
package com.cd.minecraft.mclauncher.entity;

import java.io.Serializable;

public class MoreItemsEntity implements Serializable {

    private int id;

    private String text;

    //判断上边是否有间隔线
    private boolean isDivider;

    private  String sendTips;

    private boolean isAppNew;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSendTips() {
        return sendTips;
    }

    public void setSendTips(String sendTips) {
        this.sendTips = sendTips;
    }

    public boolean isAppNew() {
        return isAppNew;
    }

    public void setAppNew(boolean appNew) {
        isAppNew = appNew;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public void setDivider(boolean sDivider) {
        this.isDivider = sDivider;
    }

    public MoreItemsEntity(int id, String text, boolean isDivider) {
        this.id = id;
        this.text = text;
        this.isDivider = isDivider;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


}
