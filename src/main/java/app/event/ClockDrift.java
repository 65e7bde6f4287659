package app.event;

import com.dramevo.multiplayer.util.AdPrefs;
import com.dramevo.multiplayer.util.DateFormatUtil;

import java.util.Date;

// Checks whether the day of the last stored action time lies before today.
public class ClockDrift {

    /**
     * True only when the stored day is more than two days before today, so a one- or two-day gap
     * returns false.
     */
    public static Boolean isClockBehind() {
        return DateFormatUtil.toDayStart(AdPrefs.getLastActionTime()) - DateFormatUtil.toDayStart(new Date().getTime()) < -2;
    }
}
