/*
 * Holds four int settings, which the field comments tie to banner, splash and interstitial ads and
 * to an interstitial display count. The setters store values unchecked, and each field is 0 until
 * it is set.
 */
package com.cd.minecraft.mclauncher.entity;

public class AppConfig {
    //BANNER 广告
    private int bannerAd;
    //开屏广告
    private int splashAd;

    //插屏广告
    private int inertAd;

    //插屏广告的展示的次数
    private int inertAdCount;


    public int getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(int bannerAd) {
        this.bannerAd = bannerAd;
    }

    public int getSplashAd() {
        return splashAd;
    }

    public void setSplashAd(int splashAd) {
        this.splashAd = splashAd;
    }

    public int getInertAd() {
        return inertAd;
    }

    public void setInertAd(int inertAd) {
        this.inertAd = inertAd;
    }

    public int getInertAdCount() {
        return inertAdCount;
    }

    public void setInertAdCount(int inertAdCount) {
        this.inertAdCount = inertAdCount;
    }
}
