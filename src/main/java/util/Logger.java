package util;

import android.util.Log;

/**
 * Writes the app's messages to Android's log under one tag.
 */
public class Logger {
    private static final String TAG = "OnePlace";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logException(String message, Exception e) {
        Log.w(TAG, message, e);
    }

    public static void error(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
