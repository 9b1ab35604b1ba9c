/*
 * Writes debug-level logcat messages under one fixed tag.
 */
package util.log;

import android.util.Log;

/**
 * The app's debug logger.
 */
public class Logger {
    private static final String TAG = "OkOnlinePlayer";

    public static void log(String text) {
        Log.d(TAG, text);
    }
}
