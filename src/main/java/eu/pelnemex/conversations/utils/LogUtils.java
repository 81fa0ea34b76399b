/*
 * Passes debug messages straight to Android's Log.d under the caller's tag.
 */
package eu.pelnemex.conversations.utils;

import android.util.Log;

public class LogUtils {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
