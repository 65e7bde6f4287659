/*
 * Groups checks of small helper rules: dirty-word matching, one-day expiry of cached-list stamps,
 * calendar-day comparisons, a file's MD5 and RoomInfo's address packing. Stamps are written
 * through PreferenceHelper and read back by the helpers, so each check sets a key and then asks
 * the helper about it.
 */
package com.dramevo.multiplayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dramevo.multiplayer.data.entity.RoomInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import app.event.ClockDrift;
import app.event.ScheduleCheck;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void dirtyWordsAreFoundInsideTextWhateverTheirCase() {
        Context app = RuntimeEnvironment.getApplication();
        // Looks the array up by name, so the test uses whatever list the app ships. An id of 0
        // means no such resource exists.
        int id = app.getResources().getIdentifier("dirty_words", "array", app.getPackageName());
        assertTrue("a dirty_words list in the resources", id != 0);
        String word = app.getResources().getStringArray(id)[0];

        // The word, upper-cased and placed inside other text, must still match. So matching
        // ignores case and finds substrings.
        assertTrue(ToastUtils2.containsDirtyWord("my room " + word.toUpperCase(Locale.ROOT) + "!"));
        assertTrue(ToastUtils2.hasDirtyWord(word.toLowerCase(Locale.ROOT)));
        // Empty text and null both count as free of dirty words instead of failing.
        assertFalse(ToastUtils2.containsDirtyWord(""));
        assertFalse(ToastUtils2.containsDirtyWord(null));
    }

    @Test
    public void cachedListsExpireAfterADay() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        // With no stamp stored, the key counts as expired.
        assertTrue(ToastUtils2.isExpired("loadTribeTerritoryPrice"));

        // A stamp one minute short of a day old is not expired.
        prefs.putLong("loadTribeTerritoryPrice", System.currentTimeMillis() - DAY + 60000L);
        assertFalse(ToastUtils2.isExpired("loadTribeTerritoryPrice"));

        // A stamp a day and a minute old makes isFlagSet answer true.
        prefs.putLong("loadTotalHonor", System.currentTimeMillis() - DAY - 60000L);
        assertTrue(ToastUtils2.isFlagSet("loadTotalHonor"));
    }

    @Test
    public void dayChecksCompareCalendarDays() {
        long now = System.currentTimeMillis();
        PreferenceHelper prefs = PreferenceHelper.getInstance();

        // One millisecond after today's start is today, so no schedule is pending. One millisecond
        // before it is yesterday, so one is.
        prefs.putLong("scheduleTime", DateFormatUtil.toDayStart(now) + 1);
        assertFalse(ScheduleCheck.hasPendingSchedule());
        prefs.putLong("scheduleTime", DateFormatUtil.toDayStart(now) - 1);
        assertTrue(ScheduleCheck.hasPendingSchedule());

        prefs.putLong("lastActionTime", now);
        assertFalse(ClockDrift.isClockBehind());
        // A last action three days back makes isClockBehind true, while one at now does not.
        prefs.putLong("lastActionTime", now - 3 * DAY);
        assertTrue(ClockDrift.isClockBehind());

        // formatTime formats with the yyyy-MM-dd pattern.
        assertEquals(DateFormatUtil.format(now, "yyyy-MM-dd"), DateFormatUtil.formatTime(now));
    }

    @Test
    public void md5OfAFileIsItsLowerCaseHexDigest() throws Exception {
        File file = tmp.newFile("abc.bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes("US-ASCII"));
        out.close();

        // Expected value is the MD5 of the ASCII bytes "abc", in lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileMd5Util.computeMd5(file));
        // A missing file gives an empty string, not an exception.
        assertEquals("", FileMd5Util.getFileMd5(new File(tmp.getRoot(), "missing")));
    }

    @Test
    public void roomAddressIsPackedBigEndian() {
        assertEquals(3232235777L, new RoomInfo("r", "d", (short) 1, "192.168.1.1", "19132").GetIP());
    }
}
