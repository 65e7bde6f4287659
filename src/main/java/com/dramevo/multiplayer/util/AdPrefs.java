/*
 * Static wrappers around the PreferenceHelper singleton, one preference key per value and no
 * caching, so every call reads or writes the stored value directly. Unset keys read as 0, except
 * adEnabled, which reads as true until something stores false.
 */
package com.dramevo.multiplayer.util;

/**
 * Counters and times behind the ad, login-streak and report prompts, kept in the preferences.
 */
public class AdPrefs {

    /**
     * Looked up on every call rather than kept in a field, so each access goes through
     * getInstance.
     */
    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance();
    }

    /**
     * An int here, while the login and streak counters are longs.
     */
    public static int getAdCount() {
        return prefs().getInt("adCount", 0);
    }

    public static void setAdCount(int count) {
        prefs().put("adCount", count);
    }

    /**
     * Written here, with no matching getter in this class.
     */
    public static void setLastAdTime(long time) {
        prefs().putLong("lastAdTime", time);
    }

    /** The flag for a game entered less than half a minute ago; on until the stay timer turns it off. */
    public static boolean isEnabled() {
        return prefs().getBoolean("adEnabled", true);
    }

    public static void setEnabled(boolean enabled) {
        prefs().putBoolean("adEnabled", enabled);
    }

    /**
     * Same effect as setEnabled; both write the same key.
     */
    public static void setAdEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public static long getLoginCount() {
        return prefs().getLong("loginCount", 0L);
    }

    public static void setLoginCount(long count) {
        prefs().putLong("loginCount", count);
    }

    public static long getStreakCount() {
        return prefs().getLong("streakCount", 0L);
    }

    public static void setStreakCount(long count) {
        prefs().putLong("streakCount", count);
    }

    public static long getLastLoginTime() {
        return prefs().getLong("lastLoginTime", 0L);
    }

    /**
     * Takes a boxed Long, while the other setters take primitives.
     */
    public static void setLastLoginTime(Long time) {
        prefs().putLong("lastLoginTime", time);
    }

    /**
     * Read-only here: this class offers no setter for this key or for the schedule, retry and
     * cooldown keys below.
     */
    public static long getLastActionTime() {
        return prefs().getLong("lastActionTime", 0L);
    }

    public static long getScheduleTime() {
        return prefs().getLong("scheduleTime", 0L);
    }

    public static int getRetryCount() {
        return prefs().getInt("retryCount", 0);
    }

    /**
     * The ten cooldown getters differ only in key, and each returns 0 until its key has been
     * stored.
     */
    public static long getFirstCooldownTime() {
        return prefs().getLong("firstCooldownTime", 0L);
    }

    public static long getSecondCooldownTime() {
        return prefs().getLong("secondCooldownTime", 0L);
    }

    public static long getThirdCooldownTime() {
        return prefs().getLong("thirdCooldownTime", 0L);
    }

    public static long getFourthCooldownTime() {
        return prefs().getLong("fourthCooldownTime", 0L);
    }

    public static long getFifthCooldownTime() {
        return prefs().getLong("fifthCooldownTime", 0L);
    }

    public static long getSixthCooldownTime() {
        return prefs().getLong("sixthCooldownTime", 0L);
    }

    public static long getSeventhCooldownTime() {
        return prefs().getLong("seventhCooldownTime", 0L);
    }

    public static long getEighthCooldownTime() {
        return prefs().getLong("eighthCooldownTime", 0L);
    }

    public static long getNinthCooldownTime() {
        return prefs().getLong("ninthCooldownTime", 0L);
    }

    public static long getTenthCooldownTime() {
        return prefs().getLong("tenthCooldownTime", 0L);
    }
}
