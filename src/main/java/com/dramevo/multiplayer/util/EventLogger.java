/*
 * Thin wrappers that count named events in the analytics service, always passing the application
 * context. The alias methods all end in the one- or two-argument logEvent.
 */
package com.dramevo.multiplayer.util;

import com.dramevo.multiplayer.App;
import com.umeng.analytics.MobclickAgent;

/**
 * Sends counted events to the analytics service with the application context.
 */
public class EventLogger {

    public static void logEvent(String eventId) {
        MobclickAgent.onEvent(App.getContext(), eventId);
    }

    public static void logEvent(String eventId, String label) {
        // The label goes along with the event, so its count can be split by label.
        MobclickAgent.onEvent(App.getContext(), eventId, label);
    }

    public static void logEventWithLabel(String eventId, String label) {
        logEvent(eventId, label);
    }

    public static void recordEvent(String eventId) {
        logEvent(eventId);
    }

    public static void log(String eventId) {
        logEvent(eventId);
    }

    /**
     * Counts one start of a game through the router.
     */
    public static void logStart() {
        logEvent("start");
    }
}
