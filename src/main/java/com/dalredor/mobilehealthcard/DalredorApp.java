/*
 * Application class that logs its own creation and then runs WebtrendsApplication's start-up
 * unchanged.
 */
package com.dalredor.mobilehealthcard;

import android.util.Log;

import com.webtrends.mobile.android.WebtrendsApplication;

public class DalredorApp extends WebtrendsApplication {
    @Override
    public void onCreate() {
        Log.d("DalredorApp", "DalredorApp onCreate");
        super.onCreate();
    }
}
