package app.event;

import android.content.Context;

import com.dramevo.multiplayer.PlatformSdk;
import com.dramevo.multiplayer.util.PreferenceHelper;

import java.util.Calendar;
import java.util.Date;

// Records the first and the following day on which an event happens for a given id.
public class DailyEvent {

    private static Boolean isFirstDay(String id) {
        return PreferenceHelper.getInstance().getInt("event_first_day_" + id) == 0;
    }

    private static Boolean isSecondDay(String id) {
        // Compares the stored day of month with yesterday's, so a first day of 31 and a second day
        // of 1 count as the next day.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return PreferenceHelper.getInstance().getInt("event_second_day_" + id) == 0
                && yesterday.get(Calendar.DAY_OF_MONTH) == PreferenceHelper.getInstance().getInt("event_first_day_" + id);
    }

    public static void recordDailyEvent(Context context, String id) {
        if (isFirstDay(id)) {
            PreferenceHelper.getInstance().put("event_first_day_" + id, new Date().getDate());
            // The first-day branch calls onStop and the next-day branch calls onPause on the SDK.
            PlatformSdk.getInstance().onStop(context);
        } else if (!isFirstDay(id) && isSecondDay(id)) {
            PreferenceHelper.getInstance().put("event_second_day_" + id, new Date().getDate());
            PlatformSdk.getInstance().onPause(context);
        }
    }

    public static boolean isOlderThan(String key, long seconds) {
        // abs makes a stored time in the future count the same as one in the past; a missing key
        // reads as 0, so it is always older.
        return Math.abs(System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(key, 0L)) > seconds * 1000;
    }
}
