package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK, which no registry serves in the API the app calls. It
 * sends nothing: each call is written to the log.
 */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";
    private static boolean logEnabled = false;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setLogLevel(int level) {
        log("log level " + level);
    }

    public static void setVersionName(String versionName) {
        log("version " + versionName);
    }

    public static void init(Context context, String apiKey) {
        log("init for " + context.getPackageName());
    }

    public static void logEvent(String eventId) {
        log("event " + eventId);
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.i(TAG, message);
        }
    }
}
