package com.webtrends.mobile.android;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Webtrends SDK's application base class, which no registry serves. It only
 * logs that the collector would start.
 */
public class WebtrendsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Webtrends", "collector started for " + getPackageName());
    }
}
