/*
 * Logs debug and error messages under the single tag MA2; logErrorFormat builds its message with
 * String.format, so a pattern that needs more arguments than it is given throws.
 */
package com.calratec.sdk.utils;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "MA2";

    private LogUtil() {
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logErrorFormat(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
