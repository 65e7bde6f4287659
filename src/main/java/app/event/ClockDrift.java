package app.event;

import com.dramevo.multiplayer.util.AdPrefs;
import com.dramevo.multiplayer.util.DateFormatUtil;

import java.util.Date;
import java.util.concurrent.TimeUnit;

// Checks whether the day of the last stored action time lies more than two days before today.
public class ClockDrift {

    /**
     * True only when the stored day is more than two days before today, so a one- or two-day gap
     * returns false.
     */
    public static Boolean isClockBehind() {
        return Math.round((DateFormatUtil.toDayStart(AdPrefs.getLastActionTime()) - DateFormatUtil.toDayStart(new Date().getTime())) / (double) TimeUnit.DAYS.toMillis(1)) < -2;
    }
}
