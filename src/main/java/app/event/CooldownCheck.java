/*
 * Reports, for each of ten stored cooldown times read from AdPrefs, whether the current clock time
 * has reached the value that DateFormatUtil.toDayStart returns for that time. The methods share no
 * state and follow one pattern with a different getter. Each call reads its value again, so a
 * result flips as soon as the clock passes the stored value or the stored time is rewritten.
 */
package app.event;

import com.dramevo.multiplayer.util.AdPrefs;
import com.dramevo.multiplayer.util.DateFormatUtil;

// Checks whether each stored cooldown time has been reached.
public class CooldownCheck {

    public static Boolean isFirstCooldownOver() {
        // A difference of exactly zero counts as over: with a converted value of 5,000 ms and a
        // clock reading of 5,000 ms the result is true, and one millisecond earlier it is false.
        return System.currentTimeMillis() - DateFormatUtil.toDayStart(AdPrefs.getFirstCooldownTime()) >= 0;
    }

    public static Boolean isSecondCooldownOver() {
        return System.currentTimeMillis() - DateFormatUtil.toDayStart(AdPrefs.getSecondCooldownTime()) >= 0;
    }

    public static Boolean isThirdCooldownOver() {
        return System.currentTimeMillis() - DateFormatUtil.toDayStart(AdPrefs.getThirdCooldownTime()) >= 0;
    }

    public static Boolean isFourthCooldownOver() {
        return System.currentTimeMillis() - DateFormatUtil.toDayStart(AdPrefs.getFourthCooldownTime()) >= 0;
    }

    public static Boolean isFifthCooldownOver() {
        return System.currentTimeMillis() - DateFormatUtil.toDayStart(AdPrefs.getFifthCooldownTime()) >= 0;
    }

    public static Boolean isSixthCooldownOver() {
        return System.currentTimeMillis() - DateFormatUtil.toDayStart(AdPrefs.getSixthCooldownTime()) >= 0;
    }

    public static Boolean isSeventhCooldownOver() {
        return System.currentTimeMillis() - DateFormatUtil.toDayStart(AdPrefs.getSeventhCooldownTime()) >= 0;
    }

    public static Boolean isEighthCooldownOver() {
        return System.currentTimeMillis() - DateFormatUtil.toDayStart(AdPrefs.getEighthCooldownTime()) >= 0;
    }

    public static Boolean isNinthCooldownOver() {
        return System.currentTimeMillis() - DateFormatUtil.toDayStart(AdPrefs.getNinthCooldownTime()) >= 0;
    }

    public static Boolean isTenthCooldownOver() {
        return System.currentTimeMillis() - DateFormatUtil.toDayStart(AdPrefs.getTenthCooldownTime()) >= 0;
    }
}
