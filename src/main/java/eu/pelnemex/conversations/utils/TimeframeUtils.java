/*
 * Turns a duration in milliseconds into a localized plural string that counts weeks, days, hours
 * or minutes. It uses the largest unit that divides the duration exactly, and otherwise rounds to
 * whole minutes.
 */
package eu.pelnemex.conversations.utils;

import android.content.Context;

import eu.pelnemex.conversations.R;

/** Names a span of time with its largest whole unit: "8 hours", "2 days". */
public class TimeframeUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * DAY;

    private static final long[] UNITS = {WEEK, DAY, HOUR, MINUTE};
    private static final int[] PLURALS = {R.plurals.core_weeks, R.plurals.core_days, R.plurals.core_hours, R.plurals.core_minutes};

    public static CharSequence resolve(Context context, long timeframe) {
        for (int i = 0; i < UNITS.length; i++) {
            // Units are tried from the largest down and must divide the duration exactly. Example:
            // 172,800,000 ms gives 2 days, while 5,400,000 ms (90 min) fits no whole number of
            // hours and reads 90 minutes.
            if (timeframe >= UNITS[i] && timeframe % UNITS[i] == 0) {
                int count = (int) (timeframe / UNITS[i]);
                return context.getResources().getQuantityString(PLURALS[i], count, count);
            }
        }
        // Durations that are not whole minutes are rounded to the nearest minute, with a minimum
        // of one: 30 s and 0 both give 1 minute, and 90 s gives 2.
        int minutes = (int) Math.max(1, Math.round(timeframe / (double) MINUTE));
        return context.getResources().getQuantityString(R.plurals.core_minutes, minutes, minutes);
    }
}
