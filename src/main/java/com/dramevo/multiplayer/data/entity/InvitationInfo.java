/*
 * Builds invitation data from a game mode, a map size, the app's version name and a user's
 * profile. One constructor reads the profile from AccountCenter.NewInstance(), and the other reads
 * it from a passed UserInfo; both apply the same sex and picture rules. Setters can change any
 * field afterward.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.AppInfoUtil;

public class InvitationInfo {

    private int sex;

    private long id;

    private String nickName;

    private String gameMode;

    private String gameVersion;

    private String mapSize;

    private String picUrl;

    public InvitationInfo(Context context, String gameMode, String mapSize) {
        this.gameMode = gameMode;
        this.mapSize = mapSize;
        // A stored sex of 2 is written as 1, and other values pass through, so 0 stays 0 and 1
        // stays 1; every profile read here calls NewInstance() again.
        this.sex = AccountCenter.NewInstance().getSex() == 2 ? 1 : AccountCenter.NewInstance().getSex();
        this.id = AccountCenter.NewInstance().getUserId();
        // A null picture address is replaced by a fixed launcher-logo address, while an empty
        // string is kept as it is.
        this.picUrl = AccountCenter.NewInstance().getPicUrl() == null ? "http://cdn.example/logo/new_ic_launcher.png" : AccountCenter.NewInstance().getPicUrl();
        // Prefixes the version name, so "1.4.2" becomes "v 1.4.2".
        this.gameVersion = "v " + AppInfoUtil.getVersionName(context);
        this.nickName = AccountCenter.NewInstance().getNickName();
    }

    /**
     * userInfo must be non-null, because its getters are called directly and a null would throw
     * NullPointerException.
     */
    public InvitationInfo(Context context, String gameMode, String mapSize, com.dramevo.multiplayer.models.UserInfo userInfo) {
        this.gameMode = gameMode;
        this.mapSize = mapSize;
        this.sex = userInfo.getSex() == 2 ? 1 : userInfo.getSex();
        this.id = userInfo.getUserId();
        this.picUrl = userInfo.getPicUrl() == null ? "http://cdn.example/logo/new_ic_launcher.png" : userInfo.getPicUrl();
        this.gameVersion = "v " + AppInfoUtil.getVersionName(context);
        this.nickName = userInfo.getNickName();
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGameMode() {
        return gameMode;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getMapSize() {
        return mapSize;
    }

    public void setMapSize(String mapSize) {
        this.mapSize = mapSize;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
