/*
 * Compares the stored schedule time with the current time after both pass through
 * DateFormatUtil.toDayStart, and checks the stored retry count against three.
 */
package app.event;

import com.dramevo.multiplayer.util.AdPrefs;
import com.dramevo.multiplayer.util.DateFormatUtil;

import java.util.Date;

// Checks the stored schedule day and retry count.
public class ScheduleCheck {

    public static Boolean hasPendingSchedule() {
        return DateFormatUtil.toDayStart(AdPrefs.getScheduleTime()) - DateFormatUtil.toDayStart(new Date().getTime()) != 0;
    }

    public static Boolean hasLowRetryCount() {
        return AdPrefs.getRetryCount() < 3;
    }
}
