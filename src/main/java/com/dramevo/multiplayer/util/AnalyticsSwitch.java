/*
 * Both checks read the same stored flag, which defaults to true when unset.
 */
package com.dramevo.multiplayer.util;

/**
 * The switch for the new-user event funnel and the in-list ad slot, kept in the preferences
 * (on unless turned off).
 */
public class AnalyticsSwitch {

    public static final String KEY = "analyticsSwitch";

    public static boolean isEnabled() {
        return PreferenceHelper.getInstance().getBoolean(KEY, true);
    }

    public static boolean isAdAvailable() {
        // Identical to isEnabled, so the ad slot cannot be turned off apart from the funnel.
        return isEnabled();
    }
}
