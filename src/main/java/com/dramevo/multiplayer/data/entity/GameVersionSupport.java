/*
 * Holds lists and maps of game version strings, with getters and no setters for its own fields.
 * getCurrentAppVersionUnSupportFloatWindowGameVersion picks one version list out of
 * unSupportFloatWindowGameVersion by comparing each entry's code with a threshold.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameVersionSupport {
    private List<String> gameVersionList;
    private Map<String, List<String>> miniGameVersionPreciseMatch;
    private List<Map<String, Boolean>> newEnterGameVersionMatch;
    private List<AppVersionCheck> unSupportFloatWindowGameVersion;

    public List<String> getGameVersionList() {
        return gameVersionList;
    }

    public Map<String, List<String>> getMiniGameVersionPreciseMatch() {
        return miniGameVersionPreciseMatch;
    }

    public List<Map<String, Boolean>> getNewEnterGameVersionMatch() {
        return newEnterGameVersionMatch;
    }
    
    public List<AppVersionCheck> getUnSupportFloatWindowGameVersion() {
        return unSupportFloatWindowGameVersion;
    }
    
    /**
     * Walks the entries in list order and returns the versions of the first one whose code is at
     * least 706, or an empty list when none matches or its versions are null. Codes 700, 710 and
     * 720 give the 710 entry's list. A null field is first replaced with an empty list, so the
     * loop never dereferences null.
     */
    public List<String> getCurrentAppVersionUnSupportFloatWindowGameVersion() {
        if (unSupportFloatWindowGameVersion == null) {
            unSupportFloatWindowGameVersion = new ArrayList<>();
        }
        
        for (AppVersionCheck versionCheck : unSupportFloatWindowGameVersion) {
            if (versionCheck.getCode() >= 706) {
                return versionCheck.getVersions() == null ? new ArrayList<String>() : versionCheck.getVersions();
            }
        }
        
        return new ArrayList<>();
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing GameVersionSupport.
     */
    private class AppVersionCheck {
        private int code;
        private List<String> versions;
    
        public int getCode() {
            return code;
        }
    
        public void setCode(int code) {
            this.code = code;
        }
    
        public List<String> getVersions() {
            return versions;
        }
    
        public void setVersions(List<String> versions) {
            this.versions = versions;
        }
    }
}
