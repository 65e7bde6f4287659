/*
 * Checks AdTimeUtil.calculateTime: 179 gives 2, so a partial minute is dropped, and the restricted
 * flag gives 0 even for 600.
 */
package app.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The report's counted play time: whole minutes, none for a restricted game. */
public class AdTimeUtilTest {

    @Test
    public void countsWholeMinutesOfAnOpenGame() {
        assertEquals(2, AdTimeUtil.calculateTime(false, 179));
    }

    @Test
    public void restrictedGameCountsNothing() {
        assertEquals(0, AdTimeUtil.calculateTime(true, 600));
    }
}
