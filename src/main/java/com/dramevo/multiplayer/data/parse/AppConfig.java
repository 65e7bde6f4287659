/*
 * Holds the app configuration as private fields with getters only. No method or constructor in the
 * class sets a field, so every value either arrives by reflection, as a JSON parser does, or keeps
 * its Java default of false, 0 or null. Callers must null-check the objects and lists, because a
 * key missing from the source leaves them null. Each list getter hands out the stored list itself,
 * so a change made by one caller is seen by every holder of this config.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.ActivityTab;
import com.dramevo.multiplayer.data.entity.GameVersionItem;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.Poster;
import java.util.List;

/**
 * The app configuration the server sends: switches, notice, poster, versions and pay methods.
 */
public class AppConfig {
    private boolean statisticsAPI;
    private Notice notice;
    private boolean showAllHonorWall;
    private Poster poster;
    /**
     * Items stay in the order they were received; this list is separate from the single
     * recommendGameVersion int below.
     */
    private List<GameVersionItem> gameVersion;
    private boolean show3thAd;
    private int videoAdTimes;
    private boolean openDiamondBox;
    private String playIntroduceUrl;
    private boolean openAntiCheating;
    private long antiCheatingLimitTime;
    /**
     * Plain strings rather than GameVersionItem entries, so lookups must compare against the text
     * form of a version.
     */
    private List<String> supportFloatWindowGameVersions;
    private boolean openEmergenciesMechanism;
    private List<String> payMethods;
    private boolean showAd;
    private boolean subscribe;
    private List<ActivityTab> activitiesConfig;
    private boolean showRecommendGame;
    /**
     * A single int, unlike the gameVersion list above; the two come from separate keys.
     */
    private int recommendGameVersion;
    private boolean openUpdateSO;
    private boolean openMorePay;

    public boolean isStatisticsAPI() {
        return statisticsAPI;
    }

    public Notice getNotice() {
        return notice;
    }

    public boolean isShowAllHonorWall() {
        return showAllHonorWall;
    }

    public Poster getPoster() {
        return poster;
    }

    public List<GameVersionItem> getGameVersion() {
        return gameVersion;
    }

    public boolean isShow3thAd() {
        return show3thAd;
    }

    public int getVideoAdTimes() {
        return videoAdTimes;
    }

    /**
     * The only boolean getter here with a get prefix instead of is, so code searching for
     * isOpenDiamondBox will not find it.
     */
    public boolean getOpenDiamondBox() {
        return openDiamondBox;
    }

    public String getPlayIntroduceUrl() {
        return playIntroduceUrl;
    }

    public boolean isOpenAntiCheating() {
        return openAntiCheating;
    }

    public long getAntiCheatingLimitTime() {
        return antiCheatingLimitTime;
    }

    public List<String> getSupportFloatWindowGameVersions() {
        return supportFloatWindowGameVersions;
    }

    public boolean isOpenEmergenciesMechanism() {
        return openEmergenciesMechanism;
    }

    public List<String> getPayMethods() {
        return payMethods;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public List<ActivityTab> getActivitiesConfig() {
        return activitiesConfig;
    }

    public boolean isShowRecommendGame() {
        return showRecommendGame;
    }

    public int getRecommendGameVersion() {
        return recommendGameVersion;
    }

    public boolean isOpenUpdateSO() {
        return openUpdateSO;
    }

    public boolean isOpenMorePay() {
        return openMorePay;
    }
}
