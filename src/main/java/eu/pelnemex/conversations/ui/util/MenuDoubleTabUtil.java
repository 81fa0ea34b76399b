package eu.pelnemex.conversations.ui.util;

import android.os.SystemClock;

/** Drops a second tap on a menu that comes right after the first. */
public class MenuDoubleTabUtil {
    private static final int TIMEOUT = 500;
    private static long lastMenuOpened = 0;

    public static void recordMenuOpen() {
        lastMenuOpened = SystemClock.elapsedRealtime();
    }

    public static boolean shouldIgnoreTap() {
        boolean ignore = SystemClock.elapsedRealtime() - lastMenuOpened <= TIMEOUT;
        lastMenuOpened = SystemClock.elapsedRealtime();
        return ignore;
    }
}
