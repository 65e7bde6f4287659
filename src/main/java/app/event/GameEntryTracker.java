/*
 * Records in PreferenceHelper the day of month on which a player first enters a game mode, and the
 * day of a later entry that follows it, sending an EventLogger event each time a day is stored.
 * recordGameEntry is the only entry point and picks one of three key families: "g1005" uses the
 * clan war keys, "g1008" the bed war keys, and any other id uses mini-game keys with the id
 * appended, so every mini-game is tracked separately. A stored 0 means the step has not been
 * recorded, and once both steps are stored further calls do nothing.
 */
package app.event;

import com.dramevo.multiplayer.util.EventLogger;
import com.dramevo.multiplayer.util.PreferenceHelper;

import java.util.Calendar;
import java.util.Date;

// Track the first and the following day on which a user enters specific game modes.
public class GameEntryTracker {

    // Compared with the stored day of month, so a first day of 31 and a next day of 1 count as
    // the next day.
    private static Calendar yesterday() {
        // Built fresh on each call from the device clock and time zone, so the check follows the
        // current date.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return yesterday;
    }

    private static Boolean isFirstMiniGameEntry(String id) {
        // Date.getDate yields a day of month from 1 to 31, so a stored value is never 0 and 0 can
        // serve as the not-yet-recorded marker.
        return PreferenceHelper.getInstance().getInt("firstDayEnterMiniGame" + id) == 0;
    }

    private static Boolean isSecondMiniGameEntry(String id) {
        // Example: first entry stored as 31; on the 1st of the next month yesterday is 31, so this
        // is true. Because only the day of month is compared, the check can also pass in a later
        // month that reaches the same day.
        return PreferenceHelper.getInstance().getInt("secondDayEnterMiniGame" + id) == 0
                && yesterday().get(Calendar.DAY_OF_MONTH) == PreferenceHelper.getInstance().getInt("firstDayEnterMiniGame" + id);
    }

    private static Boolean isFirstClanWarEntry() {
        return PreferenceHelper.getInstance().getInt("firstDayEnterClanWar") == 0;
    }

    private static Boolean isSecondClanWarEntry() {
        return PreferenceHelper.getInstance().getInt("secondDayEnterClanWar") == 0
                && yesterday().get(Calendar.DAY_OF_MONTH) == PreferenceHelper.getInstance().getInt("firstDayEnterClanWar");
    }

    private static Boolean isFirstBedWarEntry() {
        return PreferenceHelper.getInstance().getInt("firstDayEnterBedWar") == 0;
    }

    private static Boolean isSecondBedWarEntry() {
        return PreferenceHelper.getInstance().getInt("secondDayEnterBedWar") == 0
                && yesterday().get(Calendar.DAY_OF_MONTH) == PreferenceHelper.getInstance().getInt("firstDayEnterBedWar");
    }

    private static void recordMiniGameEntry(String id) {
        if (isFirstMiniGameEntry(id)) {
            // The first branch runs exactly once per id; later calls fall through to the next-day
            // check.
            PreferenceHelper.getInstance().put("firstDayEnterMiniGame" + id, new Date().getDate());
            EventLogger.logEvent("FirstGamesUser", id);
        } else if (!isFirstMiniGameEntry(id) && isSecondMiniGameEntry(id)) {
            PreferenceHelper.getInstance().put("secondDayEnterMiniGame" + id, new Date().getDate());
            // Logged only when the next-day value is stored, so each id sends this event at most
            // once.
            EventLogger.logEvent("NextGamesUser", id);
        }
    }

    private static void recordClanWarEntry() {
        if (isFirstClanWarEntry()) {
            PreferenceHelper.getInstance().put("firstDayEnterClanWar", new Date().getDate());
            EventLogger.logEvent("FirstEnterClanWar");
        } else if (!isFirstClanWarEntry() && isSecondClanWarEntry()) {
            PreferenceHelper.getInstance().put("secondDayEnterClanWar", new Date().getDate());
            EventLogger.logEvent("NextEnterClanWar");
        }
    }

    private static void recordBedWarEntry() {
        if (isFirstBedWarEntry()) {
            PreferenceHelper.getInstance().put("firstDayEnterBedWar", new Date().getDate());
            EventLogger.logEvent("FirstEnterBedWar");
        } else if (!isFirstBedWarEntry() && isSecondBedWarEntry()) {
            PreferenceHelper.getInstance().put("secondDayEnterBedWar", new Date().getDate());
            EventLogger.logEvent("NextEnterBedWar");
        }
    }

    // Routes to the tracker for the given game id.
    public static void recordGameEntry(String mect) {
        // A null id makes the String switch throw NullPointerException. Every id other than the
        // two listed is treated as a mini-game.
        switch (mect) {
            case "g1005":
                recordClanWarEntry();
                break;
            case "g1008":
                recordBedWarEntry();
                break;
            default:
                recordMiniGameEntry(mect);
                break;
        }
    }
}
