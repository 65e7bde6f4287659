/*
 * Keeps a login count, a streak count and the last login time in AdPrefs, plus a "loginCount" long
 * in PreferenceHelper that switches the checks off when it holds -1. startLoginTimer schedules a
 * single task that, after three minutes, raises the streak count or resets it to 0 if the
 * conditions no longer hold. recordLogin raises the login count, clears the streak and stamps the
 * time. shouldShowLoginBonus combines these values with the device language, and the timer lives
 * in shared static fields that cancelLoginTimer clears.
 */
package app.event;

import com.dramevo.multiplayer.util.AdPrefs;
import com.dramevo.multiplayer.util.DateFormatUtil;
import com.dramevo.multiplayer.util.PreferenceHelper;
import com.dramevo.multiplayer.util.ToastUtils2;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

// Tracks login counts and a timer that raises the streak count after three minutes.
public class LoginStreak {

    // Stored "loginCount" value that disables the login checks
    public static final Long UNSET = -1L;

    public static Boolean hasLoggedIn() {
        // True unless the stored value is -1. A missing value defaults to 0 and counts as logged
        // in.
        return (Long) PreferenceHelper.getInstance().getLong("loginCount", 0L) != UNSET;
    }

    private static Boolean hasLowLoginCount() {
        return AdPrefs.getLoginCount() < 3;
    }

    private static Boolean hasExceededStreak() {
        return AdPrefs.getStreakCount() > 5;
    }

    private static Boolean isNotSameDay() {
        return DateFormatUtil.toDayStart(AdPrefs.getLastLoginTime()) - DateFormatUtil.toDayStart(new Date().getTime()) != 0;
    }

    public static Boolean shouldShowLoginBonus() {
        String language = ToastUtils2.getLanguage().toLowerCase();
        // The last term depends on the count: with a login count of 0 any nonzero streak passes,
        // while with a count of 1 or 2 the streak must be at least 6.
        return hasLoggedIn()
                && hasLowLoginCount()
                && isNotSameDay()
                && !language.contains("ja")
                && !language.contains("zh")
                && !language.contains("ko")
                && (AdPrefs.getLoginCount() == 0 ? AdPrefs.getStreakCount() != 0 : hasExceededStreak());
    }

    public static Timer timer;
    public static TimerTask timerTask;

    public static void startLoginTimer() {
        // A new Timer is assigned on every call, even when no task is scheduled.
        timer = new Timer();
        if (hasLoggedIn() && hasLowLoginCount() && isNotSameDay()) {
            timerTask = new TimerTask() {
                public void run() {
                    // The conditions are checked again when the task runs, because they may change
                    // during the three-minute delay.
                    if (!hasLoggedIn() || !hasLowLoginCount()) {
                        AdPrefs.setStreakCount(0);
                        return;
                    }
                    AdPrefs.setStreakCount(AdPrefs.getStreakCount() + 1);
                }
            };
            // The delay is 180000 ms, which is three minutes, and the task runs only once.
            timer.schedule(timerTask, 180000L);
        }
    }

    public static void cancelLoginTimer() {
        if (timer != null) {
            // Cancelling drops any pending task. The timerTask field keeps its last value.
            timer.cancel();
            timer = null;
        }
    }

    public static void recordLogin() {
        AdPrefs.setLoginCount(AdPrefs.getLoginCount() + 1);
        AdPrefs.setStreakCount(0);
        AdPrefs.setLastLoginTime(Long.valueOf(new Date().getTime()));
    }
}
