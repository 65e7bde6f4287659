/*
 * Turns a finished game's length into whole minutes for the report, or zero for a restricted game.
 */
package app.event;

// Works out the play time a finished game counts for in the post-game report.
public class AdTimeUtil {

    /**
     * The whole minutes a game of the given length counts for; a restricted game counts for none.
     */
    public static int calculateTime(Boolean isRestricted, int durationSeconds) {
        if (isRestricted) {
            return 0;
        }
        // Integer division rounds down, so 119 seconds give 1 and 59 give 0.
        return durationSeconds / 60;
    }
}
