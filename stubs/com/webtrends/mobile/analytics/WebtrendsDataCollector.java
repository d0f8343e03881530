package com.webtrends.mobile.analytics;

import java.util.Map;

/**
 * Stand-in for the Webtrends analytics collector, which no registry serves. It sends nothing:
 * screen views are written to the log.
 */
public final class WebtrendsDataCollector {

    private static final WebtrendsDataCollector instance = new WebtrendsDataCollector();
    private static final Log log = new Log();

    public static WebtrendsDataCollector getInstance() {
        return instance;
    }

    public static Log getLog() {
        return log;
    }

    public void onScreenView(String path, String description, String type, Map<String, String> customData,
                             String contentGroup) throws IllegalWebtrendsParameterValueException {
        log.d("screen view " + path + " (" + type + ")");
    }

    /** The collector's own debug log. */
    public static final class Log {
        public void d(String message) {
            android.util.Log.d("Webtrends", String.valueOf(message));
        }
    }
}
