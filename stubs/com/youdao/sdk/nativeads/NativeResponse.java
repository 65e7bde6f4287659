/*
 * Stand-in for the Youdao ad SDK's com.youdao.sdk.nativeads.NativeResponse (not served): one native
 * ad. An ad service: no ad is ever served here, so nothing makes one; the class is what the ad
 * views are written against.
 */
package com.youdao.sdk.nativeads;

import android.view.View;

import com.youdao.sdk.common.NativeIndividualDownloadOptions;

public class NativeResponse {
    private final String title;
    private final String text;
    private final String iconImageUrl;
    private final String mainImageUrl;
    private final String adType;
    private NativeIndividualDownloadOptions downloadOptions;

    NativeResponse(String title, String text, String iconImageUrl, String mainImageUrl, String adType) {
        this.title = title;
        this.text = text;
        this.iconImageUrl = iconImageUrl;
        this.mainImageUrl = mainImageUrl;
        this.adType = adType;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getAdType() {
        return adType;
    }

    public void setNativeIndividualDownloadOptions(NativeIndividualDownloadOptions options) {
        downloadOptions = options;
    }

    /**
     * Empty in this stub, unlike the real SDK, where a click opens the ad's target; the download
     * options set above are never read.
     */
    public void handleClick(View view) {
    }
}
