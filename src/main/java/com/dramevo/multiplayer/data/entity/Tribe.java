/*
 * Serializable model of a tribe and the current user's place in it. Raw int codes for status and
 * role are turned into TribeStatus and TribeRole values, and the permission checks are built on
 * the role mapping. Most list getters return an empty list instead of null.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.data.enums.TribeRole;
import com.dramevo.multiplayer.data.enums.TribeStatus;
import com.dramevo.multiplayer.data.sqlite.TribeMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tribe implements Serializable {
    private long id;
    private long money;
    private long remainTime;
    private long nextOpenTime;
    private int vip;
    private int lv;
    /**
     * Raw status code that getTribeStatus maps to a TribeStatus value.
     */
    private int status;
    private int curUsers;
    private int maxUsers;
    /**
     * Raw role code of the current user: 30, 20 and 10 map to CREATOR, ELDERS and CHIEF, and any
     * other value maps to MEMBER.
     */
    private int role;
    private String name;
    private String pic;
    private String desc;
    private String chief;
    private String groupId;
    private String expiredAt;
    private String bulletin;
    private boolean signed;
    private List<TribeMember> managerList;
    private List<String> tags;
    private List<TribeMember> signinList;
    private List<TribeMember> moneyRankList;
    private long wealth;
    /**
     * Counts keyed by honor name, read only through findHonorNum.
     */
    private Map<String, Integer> honors;
    private boolean hasManor;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public long getNextOpenTime() {
        return nextOpenTime;
    }

    public void setNextOpenTime(long nextOpenTime) {
        this.nextOpenTime = nextOpenTime;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public TribeStatus getTribeStatus() {
        final TribeStatus status;
        // Codes 1, 2, 3, 5 and 6 have their own states. Code 0, code 4 and any unknown code all
        // fall to Stopped; for example, status 4 returns Stopped.
        switch (this.status) {
            case 1:
                status = TribeStatus.Starting;
                break;
            case 2:
                status = TribeStatus.Running;
                break;
            case 3:
                status = TribeStatus.Stopping;
                break;
            case 5:
                status = TribeStatus.Terminating;
                break;
            case 6:
                status = TribeStatus.Terminated;
                break;
            case 0:
            default:
                status = TribeStatus.Stopped;
                break;
        }

        return status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChief() {
        return chief;
    }

    public void setChief(String chief) {
        this.chief = chief;
    }

    public int getCurUsers() {
        return curUsers;
    }

    public void setCurUsers(int curUsers) {
        this.curUsers = curUsers;
    }

    public int getMaxUsers() {
        return maxUsers;
    }

    public void setMaxUsers(int maxUsers) {
        this.maxUsers = maxUsers;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public List<String> getTags() {
        // When no tags are set, a new empty list is returned that is not stored, so items added to
        // it are lost. The signin and money rank getters below work the same way.
        return tags == null ? new ArrayList<>() : tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<TribeMember> getSigninList() {
        return signinList == null ? new ArrayList<>() : signinList;
    }

    public void setSigninList(List<TribeMember> signinList) {
        this.signinList = signinList;
    }

    public List<TribeMember> getMoneyRankList() {
        return moneyRankList == null ? new ArrayList<>() : moneyRankList;
    }

    public void setMoneyRankList(List<TribeMember> moneyRankList) {
        this.moneyRankList = moneyRankList;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public List<TribeMember> getManagerList() {
        // Unlike the other list getters, this one can return null.
        return managerList;
    }

    public void setManagerList(List<TribeMember> managerList) {
        this.managerList = managerList;
    }

    public long getWealth() {
        return wealth;
    }

    public void setWealth(long wealth) {
        this.wealth = wealth;
    }

    public boolean isChief() {
        // Checks the same code 10 that getMePosition maps to CHIEF.
        return role == 10;
    }

    public boolean isHasManor() {
        return hasManor;
    }

    public void setHasManor(boolean hasManor) {
        this.hasManor = hasManor;
    }

    public int findHonorNum(String key) {
        // Returns 0 when the map is missing, when the key is absent, or when the key maps to null.
        // The null check on get avoids an unboxing NullPointerException.
        if (this.honors != null && null != this.honors.get(key)) {
            return this.honors.get(key);
        }
        return 0;
    }

    /**
     * Maps the user's own role field with the same table as getTargetRolePosition.
     */
    private TribeRole getMePosition() {
        final TribeRole position;
        switch (role) {
            case 30:
                position = TribeRole.CREATOR;
                break;
            case 20:
                position = TribeRole.ELDERS;
                break;
            case 10:
                position = TribeRole.CHIEF;
                break;
            case 0:
            default:
                position = TribeRole.MEMBER;
                break;
        }
        return position;
    }

    /**
     * 根据传过来的role返回对应的position
     *
     * @param role role
     * @return TribeRole
     */
    private TribeRole getTargetRolePosition(int role) {
        // Uses the same code table as getMePosition but on a given role, so
        // hasKickOutOthersPermissions(int) can compare a target member against the current user.
        final TribeRole position;
        switch (role) {
            case 30:
                position = TribeRole.CREATOR;
                break;
            case 20:
                position = TribeRole.ELDERS;
                break;
            case 10:
                position = TribeRole.CHIEF;
                break;
            case 0:
            default:
                position = TribeRole.MEMBER;
                break;
        }
        return position;
    }

    /**
     * 是否能执行部落地皮操作权限的管理
     *
     * @return isHasManagePermissions
     */
    public boolean hasTerritoryManagePermissions() {
        // CHIEF and ELDERS pass. CREATOR and MEMBER do not.
        return getMePosition() == TribeRole.CHIEF || getMePosition() == TribeRole.ELDERS;
    }

    /**
     * 是否能上传或者删除地图
     *
     * @return hasUploadMapOrDeleteMapPermissions
     */
    public boolean hasUploadMapOrDeleteMapPermissions() {
        // Only CHIEF passes.
        return getMePosition() == TribeRole.CHIEF;
    }

    /**
     * 是否能进行建造
     *
     * @return hasBuildPermissions
     */
    public boolean hasBuildPermissions() {
        // Every role except MEMBER passes, so CREATOR can build even though it cannot manage
        // territory or kick.
        return getMePosition() == TribeRole.CHIEF || getMePosition() == TribeRole.ELDERS || getMePosition() == TribeRole.CREATOR;
    }

    /**
     * 是否能踢人在地图
     *
     * @return hasKickOutPermissions
     */
    public boolean hasKickOutPermissions() {
        // CHIEF and ELDERS return true. CREATOR and MEMBER (through default) return false.
        switch (getMePosition()) {
            case CHIEF:
            case ELDERS:
                return true;
            case CREATOR:
            default:
                return false;
        }
    }

    /**
     * 位置是否能被我踢出去     踢人权限验证
     *
     * @param position position
     * @return hasKickOutOthersPermissions
     */
    public boolean hasKickOutOthersPermissions(TribeRole position) {
        // The target's role decides who may act: CREATOR or MEMBER targets can be kicked by CHIEF
        // or ELDERS, and ELDERS targets only by CHIEF. A CHIEF target falls to default and can
        // never be kicked. For example, an ELDERS user checking another ELDERS gets false.
        switch (position) {
            case CREATOR:
            case MEMBER:
                return getMePosition() == TribeRole.CHIEF || getMePosition() == TribeRole.ELDERS;
            case ELDERS:
                return getMePosition() == TribeRole.CHIEF;
            default:
                return false;
        }
    }

    /**
     * 位置是否能被我踢出去     踢人权限验证
     *
     * @param role role
     * @return hasKickOutOthersPermissions
     */
    public boolean hasKickOutOthersPermissions(int role) {
        // Same rules as the TribeRole overload after the int is mapped, so an unknown code such as
        // 5 is treated as MEMBER and can be kicked by CHIEF or ELDERS.
        switch (getTargetRolePosition(role)) {
            case CREATOR:
            case MEMBER:
                return getMePosition() == TribeRole.CHIEF || getMePosition() == TribeRole.ELDERS;
            case ELDERS:
                return getMePosition() == TribeRole.CHIEF;
            default:
                return false;
        }
    }
}
