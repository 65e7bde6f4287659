/*
 * Holds one mini game's list entry, filled through setters: display texts and images, version and
 * mode values, the user bucket range, its props, and flags that switch parts of its detail page.
 * It is Serializable and declares no serialVersionUID, so adding or retyping a field changes the
 * computed one, and copies serialized under the older shape may fail to read back.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A mini game (realms) of the game list, with what its detail page shows and the user-id bucket
 * (scopeFrom..scopeTo of userId % 100) it is offered to; ad marks the list's ad slot.
 */
public class Realms implements Serializable {
    /**
     * Game type string. RankingGroup compares its own type against values like this.
     */
    private String type;
    private String typeName;
    private String gameName;
    private String desc;
    private String icon;
    private String bgColor;
    private List<String> descIcons;
    /**
     * An int mode, passed through unchecked.
     */
    private int gameMode;
    /**
     * A free string, not parsed here.
     */
    private String defaultMcVersion;
    /**
     * An int app version code, stored as given. The class does not compare it with the installed
     * version itself.
     */
    private int appVersionCode;
    private int onlineNum;
    /**
     * A single string, not split or parsed by this class.
     */
    private String unShowRegion;
    /**
     * Bounds of the userId % 100 bucket. For example, user 12345 falls in bucket 45, so a range of
     * 0 to 49 covers that user and 50 to 99 does not. The class does not check that scopeFrom is
     * not above scopeTo.
     */
    private int scopeFrom;
    private int scopeTo;
    /**
     * props holds ids as strings and propsList holds full items. The class does not keep the two
     * lists in step, so either can be set alone.
     */
    private List<String> props;
    private List<PropsItem> propsList;
    /**
     * Field name starts with "is", and both getIsShowJob and isShowJob return it. Keep both
     * getters when changing the field.
     */
    private boolean isShowJob;
    private boolean showCultivate;
    private boolean showRankList;
    private boolean showSuperPlayer;
    /**
     * Paired with otherAppPackage, which names the package to open. The class does not require one
     * to be set when the other is.
     */
    private boolean goToOtherApp;
    private String otherAppPackage;
    /**
     * Two separate flags for the normal and the overseas case, each set on its own.
     */
    private boolean startBlockMan;
    private boolean startBlockManOverseas;
    /**
     * Marks this entry as the list's ad slot rather than a game.
     */
    private boolean ad;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public List<String> getDescIcons() {
        return descIcons;
    }

    public void setDescIcons(List<String> descIcons) {
        this.descIcons = descIcons;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public String getDefaultMcVersion() {
        return defaultMcVersion;
    }

    public void setDefaultMcVersion(String defaultMcVersion) {
        this.defaultMcVersion = defaultMcVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getUnShowRegion() {
        return unShowRegion;
    }

    public void setUnShowRegion(String unShowRegion) {
        this.unShowRegion = unShowRegion;
    }

    public int getScopeFrom() {
        return scopeFrom;
    }

    public void setScopeFrom(int scopeFrom) {
        this.scopeFrom = scopeFrom;
    }

    public int getScopeTo() {
        return scopeTo;
    }

    public void setScopeTo(int scopeTo) {
        this.scopeTo = scopeTo;
    }

    public List<String> getProps() {
        return props;
    }

    public void setProps(List<String> props) {
        this.props = props;
    }

    public List<PropsItem> getPropsList() {
        return propsList;
    }

    public void setPropsList(List<PropsItem> propsList) {
        this.propsList = propsList;
    }

    /**
     * Same value as isShowJob(). Both getters read the one field.
     */
    public boolean getIsShowJob() {
        return isShowJob;
    }

    public void setIsShowJob(boolean isShowJob) {
        this.isShowJob = isShowJob;
    }

    public boolean isShowCultivate() {
        return showCultivate;
    }

    public void setShowCultivate(boolean showCultivate) {
        this.showCultivate = showCultivate;
    }

    public boolean isShowRankList() {
        return showRankList;
    }

    public void setShowRankList(boolean showRankList) {
        this.showRankList = showRankList;
    }

    public boolean isShowSuperPlayer() {
        return showSuperPlayer;
    }

    public void setShowSuperPlayer(boolean showSuperPlayer) {
        this.showSuperPlayer = showSuperPlayer;
    }

    public boolean isGoToOtherApp() {
        return goToOtherApp;
    }

    public void setGoToOtherApp(boolean goToOtherApp) {
        this.goToOtherApp = goToOtherApp;
    }

    public String getOtherAppPackage() {
        return otherAppPackage;
    }

    public void setOtherAppPackage(String otherAppPackage) {
        this.otherAppPackage = otherAppPackage;
    }

    public boolean isStartBlockMan() {
        return startBlockMan;
    }

    public void setStartBlockMan(boolean startBlockMan) {
        this.startBlockMan = startBlockMan;
    }

    public boolean isStartBlockManOverseas() {
        return startBlockManOverseas;
    }

    public void setStartBlockManOverseas(boolean startBlockManOverseas) {
        this.startBlockManOverseas = startBlockManOverseas;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    /**
     * Duplicate getter for the isShowJob field, matching getIsShowJob.
     */
    public boolean isShowJob() {
        return isShowJob;
    }
}
