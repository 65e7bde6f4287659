/*
 * Wraps a Region for a selectable list: it copies the region's fields, adds a checked flag and
 * turns the ping text into a signal level.
 */
package com.dramevo.multiplayer.data.entity;

import com.lanlalin.game.entity.Region;

public class LocationListItem extends Region {
    public enum signal
    {
        //信号强
        STRONG,
        //信号合适
        NORMAL,
        //信号差
        WEAK,
        //未知
        UNKNOWN,
        //正在加载
        LOADING
    }

    private boolean mChecked;


    public LocationListItem(Region region) {
        this.setName(region.getName());
        this.setPing(region.getPing());
        this.setIp(region.getIp());
        this.setBulletin(region.getBulletin());
        this.setHallCreator(region.getHallCreator());
        this.setHallEnter(region.getHallEnter());
        this.setHallQuerier(region.getHallQuerier());
        this.setMgsQueue(region.getMgsQueue());
        this.setMgsTeam(region.getMgsTeam());
        this.setMsgOrganizeTeam(region.getMsgOrganizeTeam());
        // Overwrites the copied ping with "-1", so each new item reports LOADING until a real ping
        // is set.
        super.setPing("-1");
    }

    public boolean getChecked()
    {
        return mChecked;
    }

    public void setChecked(boolean check)
    {
        mChecked = check;
    }

    /**
     * Text that fails to parse leaves 0 and gives UNKNOWN. Values 1 to 200 are STRONG, 201 to 400
     * NORMAL and above 400 WEAK, while zero and negative values other than "-1" are UNKNOWN. A
     * ping of "350" gives NORMAL.
     */
    public signal getSignal()
    {
        if(this.getPing().equals("-1"))
            return signal.LOADING;

        int iPingLevel = 0;
        try
        {
            iPingLevel = Integer.valueOf(this.getPing());
        }catch (Exception ex){}

        return iPingLevel <= 200 && iPingLevel > 0 ? signal.STRONG
                : iPingLevel <= 400 && iPingLevel > 200 ? signal.NORMAL
                : iPingLevel > 400 ? signal.WEAK : signal.UNKNOWN;
    }
}
